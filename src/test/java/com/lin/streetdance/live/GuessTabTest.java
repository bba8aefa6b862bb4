/*
 * Covers the guess tab of room "1", page 4 of the live room with Live5Fragment. It tests answering
 * a question, the login gate for signed-out users, and the winners list. guessTab waits for the
 * seeded question text, so later lookups through question() find a bound row.
 */
package com.lin.streetdance.live;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.LoginActivity;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.fragment.live.Live5Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GuessTabTest extends LiveTestBase {

    static View question(View tab, int row) {
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers first wait for the tab to load.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    static View guessTab(LiveMainActivity room) {
        View tab = tab(room, 4, Live5Fragment.class);
        waitUntil(() -> texts(tab).contains("谁会获得Breaking组冠军？"));
        return tab;
    }

    @Test
    public void answerShowsEachOptionsRateAndClosesTheQuestion() {
        signIn("13800000004");
        View tab = guessTab(open("1"));
        View send = question(tab, 0).findViewById(R.id.tv_send);
        send.performClick();
        // With no option ticked, the send tap only shows a toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        ListView options = question(tab, 0).findViewById(R.id.listview1);
        // Ticking the first option of question 0 is what the final store check expects to find
        // saved as answer "A" for user "4".
        options.getChildAt(0).findViewById(R.id.ll_main).performClick();
        send.performClick();
        // As the only answer, the chosen option shows 100% and the others 0%, and tv_send is then
        // disabled.
        waitUntil(() -> texts(question(tab, 0)).contains("100%"));
        assertTrue(texts(question(tab, 0)).contains("0%"));
        assertFalse(question(tab, 0).findViewById(R.id.tv_send).isEnabled());
        assertNotNull(server.store().find("guess_answers", "user_id", "4", "subject_id", "1", "answer", "A"));
    }

    @Test
    public void signedOutAnswerGoesToLogin() {
        LiveMainActivity room = open("1");
        View tab = guessTab(room);
        ((ListView) question(tab, 0).findViewById(R.id.listview1)).getChildAt(1).findViewById(R.id.ll_main).performClick();
        question(tab, 0).findViewById(R.id.tv_send).performClick();
        // A toast is awaited first, then LoginActivity is expected as the next started activity.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        next(room, LoginActivity.class);
    }

    @Test
    public void winnersListExpandsPastThree() {
        // Four users answer "A" on subject "2". The winners list then shows three rows until
        // rl_more is tapped, and five after.
        for (String user : new String[]{"1", "3", "4", "6"}) {
            JsonObject answer = new JsonObject();
            answer.addProperty("user_id", user);
            answer.addProperty("subject_id", "2");
            answer.addProperty("answer", "A");
            server.store().insert("guess_answers", answer);
        }
        View tab = guessTab(open("1"));
        RecyclerView winners = tab.findViewById(R.id.rl_mingdan);
        waitUntil(() -> winners.getAdapter() != null);
        assertEquals(3, winners.getAdapter().getItemCount());
        tab.findViewById(R.id.rl_more).performClick();
        assertEquals(5, winners.getAdapter().getItemCount());
    }
}
