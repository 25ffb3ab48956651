// Stand-in for the Bluetooth card reader SDK's com.mf.mpos.pub.CommEnum (the device SDK is not
// available here): only the constants the micro-ATM module uses.
package com.mf.mpos.pub;

public class CommEnum {

    public enum COMMRET { NOERROR, ERROR }

    public enum ICAIDACTION { ADD, CLEAR, DELETE, READAPPOINT, READLIST }

    public enum MACALG { ENCRYPTION_MAC_X919_DUCKPT }

    public enum POS_SAVE_BITMAP_TYPE { ROM, RAM }

    public enum KEYINDEX { INDEX0, INDEX1, INDEX2, INDEX3, INDEX4, INDEX5, INDEX6, INDEX7 }

    public enum POWERACTION { POWEROFF }

    public enum CONNECTMODE { BLUETOOTH }

    public enum TRANSTYPE { FUNC_BALANCE }

    public enum EMVEXECTYPE { FULL }

    /** Byte constants, not an enum: the view models match them with when(cardType). */
    public static final class CARDTYPE {
        public static final byte NOCARD = 0;
        public static final byte MAG = 1;
        public static final byte IC = 2;
        public static final byte RF = 3;
        public static final byte TIMEOUT = 4;
        public static final byte ERROR = 5;
        public static final byte IGNORE = 6;

        private CARDTYPE() {
        }
    }
}
