/*
 * Sends feedback from the about screen to the shared server. Blank text and overlong text must be
 * refused with their own toasts and never reach the server, while text exactly at the limit is
 * stored. start signs a new account in before each test; submit opens the about screen, follows
 * its intent to the feedback screen, types the text and presses send.
 */
package com.selrilia.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selrilia.customer.ui.AboutActivity;
import com.selrilia.customer.ui.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CustomerServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private CustomerServer server;
    private String phone;

    @Before
    public void start() {
        server = Backend.fresh();
        server.addAccount(phone = Backend.newPhone(), "pass31", "张三");
        Backend.signIn(phone, "pass31");
    }

    private static String repeat(int n) {
        // new char[n] is n '\0' characters, and each one is replaced, giving n copies of one
        // character.
        return new String(new char[n]).replace('\0', '意');
    }

    private FeedBackActivity submit(String text) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_feedback).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText(text);
        feedback.findViewById(R.id.feedback_message).performClick();
        return feedback;
    }

    @Test
    public void emptyAndOverlongFeedbackAreRefusedWithTheirMessages() {
        // Two spaces count as empty input.
        FeedBackActivity feedback = submit("  ");
        assertEquals(feedback.getString(R.string.feedback_input_null), ShadowToast.getTextOfLatestToast());
        // 201 characters is one over the limit; 200 passes in the next test.
        feedback = submit(repeat(201));
        assertEquals(feedback.getString(R.string.feedback_input_over_size), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt sent anything to the server.
        assertTrue(server.feedbacks(phone).isEmpty());
    }

    @Test
    public void validFeedbackReachesTheServer() {
        // Exactly 200 characters is accepted.
        FeedBackActivity feedback = submit(repeat(200));
        // The screen finishes once the server has replied.
        Backend.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_input_success), ShadowToast.getTextOfLatestToast());
        assertEquals(repeat(200), server.feedbacks(phone).get(0).getString("content"));
    }
}
