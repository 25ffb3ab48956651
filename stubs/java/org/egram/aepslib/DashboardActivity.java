// Stand-in for org.egram.aepslib.DashboardActivity, the screen of the agent AePS SDK (an AAR not
// served by the registry; the real one talks to a biometric device and the bank). It takes the
// extras AepsMahagramFragment sends, shows the agent's BC id and a Done button, and on Done returns
// RESULT_OK with the extras the fragment reads: "StatusCode" and "Message".
package org.egram.aepslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DashboardActivity extends Activity {

    private String bcId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // saltKey, secretKey, UserId, bcEmailId, Phone1 and cpid are the SDK's credentials; the stand-in needs none
        bcId = intent.getStringExtra("BcId");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView bcIdTv = new TextView(this);
        bcIdTv.setText("AePS agent BC id: " + bcId);
        Button doneBtn = new Button(this);
        doneBtn.setText("Done");
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("StatusCode", "0");
                result.putExtra("Message", "Transaction completed for BC " + bcId);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        layout.addView(bcIdTv);
        layout.addView(doneBtn);
        setContentView(layout);
    }
}
