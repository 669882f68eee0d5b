/*
 * Drives the whole app through Robolectric. Each test presets MainActivity's preferences, starts
 * the activity, clicks answers, menu items or spinner levels, and then checks the views, the saved
 * counters and the log records. Question draws and ad events are counted from ShadowLog, so
 * Fragment3's log tags and messages act as the expected events. Fragment3 reacts to an answer on
 * Timer threads that post back to the main looper, so every step that starts a timer is followed
 * by settle or waitFor before any assert. The helpers read the question on screen and pick a right
 * or wrong answer from it.
 */
package com.veltetix.cores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Fragment3 logs under this tag once each question's answers are set.
    private static final String DRAWN = "Fragment3,resTVresp: ";
    /**
     * Answer views in slot order; checkQuestion's slot and answer's (slot + 1) % 3 both index this
     * array.
     */
    private static final int[] RESPOSTAS = {R.id.TVresp1, R.id.TVresp2, R.id.TVresp3};

    @Before
    public void setUp() {
        // Host set-up: Robolectric's MediaPlayer needs to know the media it plays.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void startShowsQuestionCountersSpinnerAndAds() throws Exception {
        // Counters preset before launch appear on screen, so the start reads them from preferences
        // rather than beginning at zero.
        prefs().edit().putInt("numclick", 3).putInt("numErro", 2).commit();
        Activity a = start();
        checkQuestion(a, 0);
        assertEquals("3", text(a, R.id.TVacerto));
        assertEquals("2", text(a, R.id.TVerro));
        assertEquals("NÍVEL 01", spinner(a).getSelectedItem());
        // Each ad reports one load at start, the banner through AdviewClass's listener and another
        // under Fragment3's tag; both arrive as main-thread posts, hence the wait.
        waitFor(() -> logged("AdviewClass", "onAdLoaded") == 1 && logged("Fragment3", "onAdLoaded") == 1);
    }

    @Test
    public void answerRightThenWrong() throws Exception {
        Activity a = start();
        TextView resposta = a.findViewById(R.id.TVresposta);
        // The answers are disabled at once, while the counter and the feedback arrive only through
        // a later post.
        click(answer(a, true));
        assertFalse(answersEnabled(a));
        waitFor(() -> text(a, R.id.TVacerto).equals("1"));
        assertEquals(a.getString(R.string.voceacertou), resposta.getText().toString());
        assertEquals(a.getColor(R.color.verde), background(resposta));
        assertEquals(1, prefs().getInt("numclick", 0));
        assertFalse(answersEnabled(a));
        // Taken before the answer timer fires: exactly one new question must be drawn when the
        // answers come back.
        int drawn = draws() + 1;
        settle();
        assertTrue(answersEnabled(a));
        assertEquals(drawn, draws());

        click(answer(a, false));
        assertFalse(answersEnabled(a));
        // A wrong answer raises only numErro; TVacerto keeps the earlier hit.
        waitFor(() -> text(a, R.id.TVerro).equals("1"));
        assertEquals(a.getString(R.string.voceerrou), resposta.getText().toString());
        assertEquals(a.getColor(R.color.vermelho), background(resposta));
        assertEquals(1, prefs().getInt("numErro", 0));
        assertEquals("1", text(a, R.id.TVacerto));
        settle();
        assertTrue(answersEnabled(a));
        assertEquals("?", resposta.getText().toString());
        assertEquals(drawn, draws());
    }

    @Test
    public void leavingBeforeTheAnswerTimerFiresDoesNotCrash() throws Exception {
        // Android ends the app on an exception that no thread catches.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread, such as a Timer firing after the activity is gone,
        // land in crashes; the finally block restores the previous handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            Activity a = c.get();
            // Lets the start-up draws and ad posts finish, so only the answer timer is pending at
            // destroy.
            settle();
            click(answer(a, false));
            waitFor(() -> text(a, R.id.TVerro).equals("1"));
            // Destroys the activity while the answer timer is still scheduled; the settle that
            // follows lets the timer fire against it.
            c.pause().stop().destroy();
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void twentiethHitRaisesLevelAndShowsInterstitial() throws Exception {
        // numclick 19 makes the next right answer the 20th, which isMultiplo accepts; erroNivel 5
        // shows that the level-up clears the error streak to 0.
        prefs().edit().putInt("numclick", 19).putInt("erroNivel", 5).commit();
        Activity a = start();
        Spinner sp = spinner(a);
        // With nivelPersitente unset, only level index 0 can be chosen before the hit.
        assertFalse(adapter(a).isEnabled(1));
        click(answer(a, true));
        settle();
        // The interstitial is shown once, and Fragment3's count of 2 means one more load beyond
        // the start-up one.
        assertEquals(1, logged("TAG", "The ad was shown."));
        assertEquals(2, logged("Fragment3", "onAdLoaded"));
        // The hit raises both the current level and the highest unlocked one from 0 to 1,
        // unlocking index 1 but not 2.
        assertEquals(1, prefs().getInt("nivel", 0));
        assertEquals(1, prefs().getInt("nivelPersitente", 0));
        assertEquals(0, prefs().getInt("erroNivel", -1));
        assertEquals(1, sp.getSelectedItemPosition());
        assertTrue(adapter(a).isEnabled(1));
        assertFalse(adapter(a).isEnabled(2));
        assertEquals(a.getColor(R.color.laranja), background(sp));
    }

    @Test
    public void tenthErrorDropsLevelAfterRedWarnings() throws Exception {
        // Level 2 with 7 level errors, so three wrong answers take erroNivel to 8, 9 and 10.
        prefs().edit().putInt("nivel", 2).putInt("nivelPersitente", 2).putInt("erroNivel", 7).commit();
        Activity a = start();
        Spinner sp = spinner(a);
        for (int erro = 8; erro <= 10; erro++) {
            click(answer(a, false));
            settle();
            // TVerro shows numErro, which starts at 0 here: erro 8 shows 1, 9 shows 2 and 10 shows
            // 3.
            assertEquals(String.valueOf(erro - 7), text(a, R.id.TVerro));
            // Errors 8 and 9 only turn the spinner red; the tenth lowers the level instead.
            if (erro < 10)
                assertEquals(a.getColor(R.color.vermelho), background(sp));
        }
        assertEquals(a.getColor(R.color.laranja), background(sp));
        assertEquals(1, sp.getSelectedItemPosition());
        assertEquals(1, prefs().getInt("nivel", 0));
        // The drop also lowers nivelPersitente, so index 2 is locked again.
        assertEquals(1, prefs().getInt("nivelPersitente", 0));
        assertTrue(adapter(a).isEnabled(1));
        assertFalse(adapter(a).isEnabled(2));
    }

    @Test
    public void chooseUnlockedLevel() throws Exception {
        // nivelPersitente 2 unlocks indices 0 to 2; index 3 stays locked.
        prefs().edit().putInt("nivelPersitente", 2).commit();
        Activity a = start();
        Spinner sp = spinner(a);
        ArrayAdapter<?> adapter = adapter(a);
        assertFalse(adapter.isEnabled(3));
        assertEquals(a.getColor(R.color.cinza), ((TextView) adapter.getDropDownView(3, null, sp)).getCurrentTextColor());
        assertTrue(adapter.isEnabled(2));
        assertEquals(a.getColor(R.color.verde), ((TextView) adapter.getDropDownView(2, null, sp)).getCurrentTextColor());
        int drawn = draws() + 1;
        // A selection made without animation fires the spinner's listener through the looper,
        // which saves nivel and draws one question under the new level's rules.
        sp.setSelection(2, false);
        settle();
        assertEquals(drawn, draws());
        assertEquals(2, prefs().getInt("nivel", 0));
        checkQuestion(a, 2);
    }

    @Test
    public void resetCancelKeepsAndConfirmZeroes() throws Exception {
        // Nonzero values for all five keys that the reset must clear.
        prefs().edit().putInt("numclick", 5).putInt("numErro", 3).putInt("erroNivel", 4)
                .putInt("nivel", 1).putInt("nivelPersitente", 1).commit();
        Activity a = start();
        // Cancel shows a toast and leaves both the screen and the preferences as they were.
        resetDialog(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(a.getString(R.string.operacaocancelada), ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(a, R.id.TVacerto));
        assertEquals(5, prefs().getInt("numclick", 0));

        // The dialog is opened again from the menu; confirming zeroes all five keys, relocks index
        // 1 and moves the spinner back to index 0.
        resetDialog(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(a.getString(R.string.contadoresreinicados), ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(a, R.id.TVacerto));
        assertEquals("0", text(a, R.id.TVerro));
        for (String key : new String[]{"numclick", "numErro", "erroNivel", "nivel", "nivelPersitente"})
            assertEquals(key, 0, prefs().getInt(key, -1));
        assertFalse(adapter(a).isEnabled(1));
        assertEquals(0, spinner(a).getSelectedItemPosition());
    }

    @Test
    public void countersAndLevelComeBackOnNextStart() throws Exception {
        prefs().edit().putInt("nivelPersitente", 1).commit();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Activity a = first.get();
        settle();
        spinner(a).setSelection(1, false);
        settle();
        click(answer(a, false));
        settle();
        first.pause().stop().destroy();

        // The second start reads the same application preferences, as a restart of the app would.
        Activity b = start();
        assertEquals("1", text(b, R.id.TVerro));
        assertEquals(1, spinner(b).getSelectedItemPosition());
        assertTrue(adapter(b).isEnabled(1));
    }

    @Test
    public void questionsFollowTheLevelRules() throws Exception {
        // nivelPersitente 4 unlocks all five levels.
        prefs().edit().putInt("nivelPersitente", 4).commit();
        Activity a = start();
        int highestAbove2 = 0;
        Set<Integer> slots = new HashSet<>();
        for (int i = 1; i <= 100; i++) {
            // i % 5 visits levels 1, 2, 3, 4, 0 in turn, 20 times each; every selection differs
            // from the one before, so each one fires and must draw exactly one question.
            int level = i % 5, drawn = draws() + 1;
            spinner(a).setSelection(level, false);
            settle();
            assertEquals(drawn, draws());
            int[] q = checkQuestion(a, level);
            if (level > 2)
                highestAbove2 = Math.max(highestAbove2, Math.max(q[0], q[1]));
            slots.add(q[2]);
        }
        // Operands above 8 appear only from level index 3 on.
        assertTrue(highestAbove2 > 8);
        // All three slots appear over the 100 draws, so the right answer is not fixed to one
        // position.
        assertEquals(3, slots.size());
    }

    @Test
    public void isMultiploMarksEveryTwentiethHit() {
        // 20 and 40 pass but 30 fails, so the check is for multiples of 20, not of 10.
        assertTrue(Fragment3.isMultiplo(20));
        assertTrue(Fragment3.isMultiplo(40));
        assertFalse(Fragment3.isMultiplo(19));
        assertFalse(Fragment3.isMultiplo(30));
    }

    // Checks the question on screen against the level's rules; returns both operands and the
    // answer slot (0 to 2) that holds the result.
    private static int[] checkQuestion(Activity a, int level) {
        // Largest operand per level index: level 0 allows 0 to 4 and level 4 allows 0 to 10.
        int max = new int[]{4, 6, 8, 9, 10}[level];
        int n1 = Integer.parseInt(text(a, R.id.TVnum1)), n2 = Integer.parseInt(text(a, R.id.TVnum2));
        assertTrue(n1 + " and " + n2, n1 >= 0 && n1 <= max && n2 >= 0 && n2 <= max);
        boolean soma = text(a, R.id.TVoperacao).equals("+");
        int result = soma ? n1 + n2 : n1 - n2;
        assertTrue(soma || text(a, R.id.TVoperacao).equals("-"));
        // A difference must not go below zero, e.g. 3 - 5 fails here.
        assertTrue(result >= 0);
        // Below level index 3 a sum may not exceed 10: at level 2, 8 + 3 = 11 fails, while from
        // level 3 on larger sums pass.
        assertTrue(!soma || level >= 3 || result <= 10);
        Set<Integer> values = new HashSet<>();
        int slot = -1;
        for (int i = 0; i < 3; i++) {
            int value = Integer.parseInt(text(a, RESPOSTAS[i]));
            assertTrue(value >= 0);
            values.add(value);
            if (value == result)
                slot = i;
        }
        // Three distinct values mean that exactly one slot holds the result.
        assertEquals(3, values.size());
        assertNotEquals(-1, slot);
        return new int[]{n1, n2, slot};
    }

    private static SharedPreferences prefs() {
        // Activity.getPreferences names its file after the activity's class, so this opens the
        // same "MainActivity" file the app uses, and presets written here are read at the next
        // start.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    // Launches the app as its users do and waits for the questions that its start draws.
    private Activity start() throws InterruptedException {
        // setup drives create, start and resume, so Fragment3 is attached and drawing before
        // settle runs.
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    private static AlertDialog resetDialog(Activity a) {
        MenuItem item = shadowOf(a).getOptionsMenu().findItem(R.id.menu1);
        assertEquals(a.getString(R.string.reiciarcontadores), item.getTitle().toString());
        shadowOf(a).clickMenuItem(R.id.menu1);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static TextView answer(Activity a, boolean right) {
        int slot = checkQuestion(a, 4)[2]; // the widest level's rules hold at every level
        // A wrong answer is the next slot round, e.g. slot 2 gives slot 0; checkQuestion's
        // distinct values make it differ from the result.
        return a.findViewById(RESPOSTAS[right ? slot : (slot + 1) % 3]);
    }

    private static void click(View v) {
        // checkedPerformClick throws on a view that is not shown or not enabled, and returns
        // whether a click listener ran, so the assert also needs a listener.
        assertTrue(shadowOf(v).checkedPerformClick());
    }

    private static boolean answersEnabled(Activity a) {
        for (int id : RESPOSTAS)
            if (!a.findViewById(id).isEnabled())
                return false;
        return true;
    }

    private static Spinner spinner(Activity a) {
        return a.findViewById(R.id.SPniveis);
    }

    private static ArrayAdapter<?> adapter(Activity a) {
        return (ArrayAdapter<?>) spinner(a).getAdapter();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int background(View v) {
        // The background must be a plain ColorDrawable; any other drawable throws
        // ClassCastException here.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int draws() {
        // One DRAWN record per drawn question, so this grows by one per draw.
        return ShadowLog.getLogsForTag(DRAWN).size();
    }

    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    // Waits until every Timer that Fragment3 started has fired and the main thread has run what
    // it posted. A Timer's thread waits without a time-out only when it has nothing left to run.
    @After
    public void settle() throws InterruptedException {
        // As the @After step it also runs after each test, so no timer from one test fires in the
        // next; Timer threads are found by Timer's default "Timer-" name prefix.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")
                && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TERMINATED)
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    // Fragment3 works through Timer threads and main-thread posts: run the posts until the
    // condition holds, for five seconds at most.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Advances the paused main looper by 10 ms, running every post due by then, including
            // those sent from Timer threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean())
                return;
            // After 5000 ms of wall time the wait fails instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Timers run on real time, not the looper's clock, so the loop sleeps to give them
            // time.
            Thread.sleep(5);
        }
    }
}
