/*
 * Checks that once an account enters a game and logs out, its next login reply reports that
 * server, server name and role as last played, while last_area stays empty. loginFromTheList opens
 * the login view, picks the first saved account and waits for the doLogin reply to Unity.
 */
package com.dratetor.router.component;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.proxy.component.HwyTestBase;

@RunWith(RobolectricTestRunner.class)
public class LastGameTest extends HwyTestBase {

    private String loginFromTheList() {
        UnityPlayer.messages.clear();
        send("doLogin", "{}");
        // Waits 1.1 s for the account list to show before its first entry is clicked.
        idle(1100);
        ((ViewGroup) view("bjmgf_sdk_account_list_container")).getChildAt(0).performClick();
        waitFor(() -> message("doLogin") != null);
        idle(2100);
        return message("doLogin");
    }

    @Test
    public void theNextLoginOfAnAccountCarriesTheGameItLastEntered() {
        register("gamer01", "pass1234");
        String first = loginFromTheList();
        assertTrue(first, first.contains("\"last_server_id\":\"\""));

        send("doEnterGame", "{\"serverId\":\"s7\",\"serverName\":\"Seven\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\"}");
        send("gameArea", "\"north\"");
        send("doLogout", "{}");
        String next = loginFromTheList();
        assertTrue(next, next.contains("\"last_server_id\":\"s7\"") && next.contains("\"last_server_name\":\"Seven\"")
                && next.contains("\"last_role_id\":\"r1\"") && next.contains("\"last_area\":\"\""));
    }
}
