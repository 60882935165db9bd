package dialogs;

import android.app.Dialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import game.GameUtils;

import it.miteto.R;
import it.miteto.games.memory.MemoryGameActivity;

/**
 * Told when a memory level is cleared: the level done and its time; the button starts the next
 * level.
 */
public class LevelCompleteDialog {

    private final MemoryGameActivity activity;
    private final long elapsedMillis;
    private final int level;

    /**
     * @param level the level now reached (the next one to play)
     */
    public LevelCompleteDialog(MemoryGameActivity activity, long elapsedMillis, int level) {
        this.activity = activity;
        this.elapsedMillis = elapsedMillis;
        this.level = level;
    }

    public Dialog create() {
        return new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.levelComplete, level - 1))
                .setMessage(activity.getString(R.string.levelTime, GameUtils.formatTime(elapsedMillis)))
                .setPositiveButton(R.string.nextLevel, (dialog, which) -> activity.startGame(false))
                .setCancelable(false)
                .create();
    }
}
