/*
 * Robolectric tests on MemoryGameActivity: the level set in AppSession decides the board, cleared
 * boards raise the stored level, and the countdown follows the activity's lifecycle. Board sizes
 * come from BoardConfigFactory, the same source the assertions use. Time is driven by idling the
 * main looper's fake clock.
 */
package it.miteto.games.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.navigation2.AppSession;
import game.BoardConfigFactory;
import it.miteto.R;

/** The memory game: a level's pairs, the countdown, and clearing the board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemoryGameTest {

    @Test
    public void levelOneDealsPairsAndClearingItStoresTheNextLevel() {
        // The level is stored before the activity is created, since the board is dealt in setup.
        AppSession.getInstance().putInt("MEMORY_LEVEL", 1);
        MemoryGameActivity game = Robolectric.buildActivity(MemoryGameActivity.class).setup().get();
        GridView grid = game.findViewById(R.id.memoryGrid);
        int cards = new BoardConfigFactory().forLevel(1).cellCount;
        assertEquals(cards, grid.getAdapter().getCount());
        // Counts copies of each card; with 12 cells there would have to be 6 distinct cards, each
        // present twice.
        Map<Object, Integer> copies = new HashMap<>();
        for (int i = 0; i < cards; i++)
            copies.merge(grid.getAdapter().getItem(i), 1, Integer::sum);
        assertEquals(cards / 2, copies.size());
        assertTrue(copies.values().stream().allMatch(n -> n == 2));

        // After 5 s of looper time the timer text must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, game.findViewById(R.id.timerText).getVisibility());

        // Each card has exactly two copies, so every matching pair is clicked once, in index
        // order.
        for (int i = 0; i < cards; i++) {
            for (int j = i + 1; j < cards; j++) {
                if (grid.getAdapter().getItem(i).equals(grid.getAdapter().getItem(j))) {
                    // Relies on the grid's children being laid out in adapter order.
                    grid.getChildAt(i).performClick();
                    grid.getChildAt(j).performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing the board stores level 2.
        assertEquals(2, AppSession.getInstance().getInt("MEMORY_LEVEL", 1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new BoardConfigFactory().forLevel(2).cellCount, grid.getAdapter().getCount());
    }

    @Test
    public void countdownLeftBeforeItsEndGoesOnOnReturn() {
        ActivityController<MemoryGameActivity> game = Robolectric.buildActivity(MemoryGameActivity.class).setup();
        // 2 s run before the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        game.pause().stop();
        // 10 s while stopped leave the timer hidden, so stopped time does not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.INVISIBLE, game.get().findViewById(R.id.timerText).getVisibility());

        game.restart().resume();
        // 4 s after return, 6 s of running time in all, the timer is visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, game.get().findViewById(R.id.timerText).getVisibility());
    }
}
