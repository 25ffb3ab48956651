/*
 * Drives the start flow against the stub server. A correct login must reach MainActivity with menu
 * items and the member's wallet balance, and the server must record the member's session. A wrong
 * password must leave LoginActivity showing the server's message and start nothing.
 */
package com.zalreFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalreFen.activity.LoginActivity;
import com.zalreFen.activity.MainActivity;

import org.junit.Test;

/** The start path: splash → login → dashboard with the member's services and wallet balance. */
public class StartTest extends AppTestBase {

    @Test
    public void loginShowsDashboardServicesAndBalance() {
        MainActivity main = loginToDashboard();
        RecyclerView recharge = main.findViewById(R.id.recyclerViewMenu);
        // Waits until the adapter is set and the balance has arrived, so the assertions below read
        // loaded values.
        waitFor(() -> recharge.getAdapter() != null && text(main, R.id.txt_walletbal).contains("5000.00"));
        assertTrue(recharge.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_sr_recharge).getVisibility());
        assertEquals("₹5000.00", text(main, R.id.txt_walletbal));
        // Checks the stub server's stored member record.
        assertEquals("Ravi Kumar", server.member(LOGIN_ID).get("Name"));
        assertEquals(true, server.member(LOGIN_ID).get("SessionActive"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() {
        Activity login = start(LoginActivity.class);
        typeLogin(login, LOGIN_ID, "wrong");
        waitFor(() -> login.findViewById(R.id.tvLoginMsg).getVisibility() == View.VISIBLE);
        assertEquals("Invalid LoginID or Password", text(login, R.id.tvLoginMsg));
        // A null means the failed login started no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
