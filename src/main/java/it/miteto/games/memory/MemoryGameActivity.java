/*
 * Runs a memory card-matching game over a grid of image cards. onCreate binds the views and calls
 * startGame, which reads the saved level, builds the board, fills the cards list with each asset
 * image twice, shuffles it and sets a GridAdapter. A five-second countdown on countdownHandler
 * then calls startRound, which turns every card face down and starts a one-second timer loop. Taps
 * go through the adapter's onCardClicked, which keeps the first card of a pending pair in firstTag
 * and firstCard and uses busy to block taps during a mismatch flip-back. The last match saves the
 * next level and shows a completion dialog; step and gameRunning let onStart and onStop pause and
 * resume the countdown and timer.
 */
package it.miteto.games.memory;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import quaderix.commonmodule.services.admob.AdServiceFactory;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.navigation2.AppSession;
import it.miteto.R;

import dialogs.LevelCompleteDialog;

import game.BoardConfig;
import game.BoardConfigFactory;
import game.GameUtils;

import it.miteto.utility.AdInfoEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MemoryGameActivity extends BaseActivity {

    /**
     * Replaced by a new service each time loadAd runs; startGame(false) shows it before a new
     * board, so loadAd must have run first, as onCreate ensures.
     */
    public AbstractAdUnitService interstitialAd;

    /**
     * Current phase; onStart resumes the countdown or the timer from it, and GAME_SUCCESS resumes
     * neither.
     */
    private enum GameStep {
        STEP_COUNT_DOWN, STEP_TIMER, GAME_SUCCESS
    }

    /**
     * Screen width split across columnCount, e.g. 1080 px / 6 = 180 px.
     */
    int cellSize;

    /**
     * 5 dp in pixels, applied to all four sides of every new card view, e.g. 15 px at density 3.
     */
    int cardPadding;

    private BoardConfig boardConfig;

    private GridView gridView;

    /**
     * Fixed at 6 for cellSize and image loading; the grid's real column count comes from
     * boardConfig.columns.
     */
    final int columnCount = 6;

    /**
     * Grid positions the adapter draws face up; matches add both of their positions.
     */
    private List revealedIndices;

    /**
     * Image path of the first card of a pending pair, or null when no card is waiting.
     */
    private String firstTag = null;

    /**
     * Starts at boardConfig.cellCount and drops by 2 per match, so it counts unmatched cards, e.g.
     * 12 cells go 12, 10, ..., 0 after six matches.
     */
    private int pairsLeft = 42;

    private TextView pairsText;

    private final Handler flipHandler = new Handler();

    /**
     * Set while a tap is handled and for the second a mismatched pair stays visible; onCardClicked
     * ignores taps while it is true.
     */
    private boolean busy = false;

    // Cronometro di gioco
    private final Handler timerHandler = new Handler();

    /**
     * Grows by 1000 per timer tick and is passed to the completion dialog.
     */
    private long elapsedMillis = 0;

    private TextView timerText;

    private int level = 1;

    /**
     * One image path per cell, each path present twice, in shuffled order.
     */
    private List cards;

    // Countdown iniziale
    private TextView countdownText;

    private final Handler countdownHandler = new Handler();

    /**
     * Decremented before display, so from 5 the screen shows 4, 3, 2, 1 and the round starts on
     * the fifth tick.
     */
    private int countdownSeconds = 5;

    /**
     * View of the pending first card, compared by identity with the second tap and flipped back on
     * a mismatch.
     */
    private ImageView firstCard;

    /**
     * scheduleTimer stops reposting once this is false; onStop clears it.
     */
    boolean gameRunning = false;

    private final boolean ready = false;

    private GameStep step = GameStep.STEP_COUNT_DOWN;

    /**
     * Posts one tick; tickCountdown calls back here until the count reaches zero, so only one tick
     * is pending at a time.
     */
    private void scheduleCountdown() {

        step = GameStep.STEP_COUNT_DOWN;

        countdownHandler.postDelayed(this::tickCountdown, 1000);
    }

    private void scheduleTimer() {

        // Ends the timer loop when the screen is stopped or every pair is found.
        if (!gameRunning || pairsLeft == 0) {
            return;
        }

        step = GameStep.STEP_TIMER;

        timerHandler.postDelayed(this::tickTimer, 1000);
    }

    private void startRound() {

        gameRunning = true;

        // Clears the preview set by startGame, so cards rebound by the adapter from now on show
        // their back.
        revealedIndices.clear();

        timerText.setVisibility(View.VISIBLE);

        pairsText.setVisibility(View.VISIBLE);

        for (int i = 0; i < boardConfig.cellCount; i++) {

            // getChildAt returns null for an index past the children currently attached, and the
            // activity then finishes.
            ImageView card = (ImageView) gridView.getChildAt(i);

            if (card == null) {
                finish();
                return;
            }

            card.setClickable(true);

            card.setImageResource(R.drawable.cardBack);
        }

        // Mostra il livello
        countdownText.setText(getString(R.string.levelLabel) + " " + level);

        // Avvia il cronometro (tick a 1s)
        scheduleTimer();

        // Carica la pubblicità interstiziale
        loadAd();

    }


    private void pulsePairsText() {

        // Doubles the counter's size over 300 ms, then shrinks it back over another 300 ms.
        pairsText.animate().scaleX(2f).scaleY(2f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                pairsText.animate().scaleX(1f).scaleY(1f).setDuration(300);
            }
        });
    }

    /**
     * Takes the first cellCount / 2 files of the asset folder and adds each path twice, e.g. 12
     * cells use files 0 to 5 for 12 entries. Any exception, such as too few files, returns false
     * and keeps the entries already added.
     */
    private boolean loadCustomIcons(String folderName) {

        AssetManager assetManager = getAssets();
        String[] files;

        try {
            files = assetManager.list(folderName);

            for (int i = 0; i < (boardConfig.cellCount / 2); i++) {
                cards.add("assets:" + folderName + "/" + files[i]);
                cards.add("assets:" + folderName + "/" + files[i]);
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    private void setupGrid() {
        gridView.setNumColumns(boardConfig.columns);

        // Imposta l'adapter
        gridView.setAdapter(new GridAdapter());
    }

    private void tickCountdown() {

        countdownSeconds--;

        countdownText.setText(countdownSeconds + "");

        if (countdownSeconds == 0) {
            // Fine countdown: inizia la partita
            startRound();
        } else {
            scheduleCountdown();
        }
    }

    /**
     * Adds one second, shows it via GameUtils.formatTime, then asks for the next tick, which
     * scheduleTimer may refuse.
     */
    private void tickTimer() {

        elapsedMillis += 1000;

        String time = GameUtils.formatTime(elapsedMillis);

        timerText.setText(time);

        scheduleTimer();
    }

    private void loadInterstitialAd() {

        this.interstitialAd = AdServiceFactory.createInterstitialService(AdInfoEnum.MEMORY_INTERSTITIAL.adInfo,
                this, true);

    }


    /**
     * Shows one cell per board position, each backed by the path at the same index of cards.
     */
    public class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return boardConfig.cellCount;
        }

        @Override
        public String getItem(int pos) {
            return (String) cards.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            final ImageView card;

            if (convertView == null) {
                card = new ImageView(MemoryGameActivity.this);
                card.setScaleType(ImageView.ScaleType.FIT_XY);
                card.setAdjustViewBounds(true);
                card.setBackgroundResource(R.drawable.cardBackground);
                card.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
                card.setOnClickListener(view -> onCardClicked(card, pos, view));
            } else {
                card = (ImageView) convertView;
            }

            // The tag "position;path" lets a tap read the card's current binding rather than the
            // position captured when the listener was made.
            String value = getItem(pos);

            // Salvo coppie posizione e valore
            card.setTag(pos + ";" + value);

            // Se la carta era già stata trovata rimostro la carta scoperta
            if (revealedIndices.contains(pos)) {
                // Revealed cells stay face up when the grid rebinds them.
                showCardImage(card, value);
            } else {
                card.setImageResource(R.drawable.cardBack);
            }

            return card;
        }

        private void onCardClicked(ImageView card, int position, View view) {
            // Taps during a flip-back delay or after the last match are dropped.
            if (busy || pairsLeft == 0) return;

            busy = true;

            String tag = (String) view.getTag();

            String value = tag.split(";")[1];

            showCardImage(card, value);

            if (firstTag == null) {

                firstTag = value;
                firstCard = card;

                busy = false;

            } else {

                // A second tap on the pending card leaves it pending.
                if (firstCard == card) {
                    busy = false;
                    return;
                }

                // Pairs match by image path; both positions go into revealedIndices so rebinding
                // keeps them face up.
                if (firstTag.equals(value)) {
                    // Coppia trovata
                    pairsLeft -= 2;
                    revealedIndices.add(Integer.parseInt(tag.split(";")[0]));
                    revealedIndices.add(Integer.parseInt(((String)firstCard.getTag()).split(";")[0]));
                    // Matched cards stop receiving tap clicks.
                    card.setClickable(false);
                    firstCard.setClickable(false);
                    pairsText.setText(pairsLeft + "");
                    pulsePairsText();

                    busy = false;

                    // Vittoria
                    if (pairsLeft == 0) {
                        // Passo al livello successivo
                        level++;

                        // Salvo il livello raggiunto
                        AppSession.getInstance().putInt("MEMORY_LEVEL", level);

                        // Mostro un dialogo di successo
                        new LevelCompleteDialog(MemoryGameActivity.this, elapsedMillis, level).create().show();

                        FirebaseAnalytics.getInstance(MemoryGameActivity.this).setUserProperty("ha_giocato_memory", "true");
                        FirebaseAnalytics.getInstance(MemoryGameActivity.this).setUserProperty("memory_level", level - 1 + "");

                        GameUtils.recordLevel(level - 1);

                        step = GameStep.GAME_SUCCESS;

                    }
                } else {
                    // Se le carte non coincidono, le riporto dopo un secondo nella posizione originale
                    flipHandler.postDelayed(() -> hideCard(card), 1000);
                }

                // Clears the pending pair in both cases; firstCard is only replaced on the next
                // first tap.
                firstTag = null;
            }
        }

        private void showCardImage(ImageView card, String value) {
            GameUtils.loadImage(value, card, columnCount, MemoryGameActivity.this);
        }

        /**
         * Flips both mismatched cards face down and accepts taps again.
         */
        private void hideCard(ImageView card) {
            card.setImageResource(R.drawable.cardBack);
            firstCard.setImageResource(R.drawable.cardBack);
            busy = false;
        }

    }

    /**
     * Resets all round state and shows the board as a face-up preview during the countdown;
     * skipInterstitial is true from onCreate, where no game came before.
     */
    public void startGame(boolean skipInterstitial) {

        if (!skipInterstitial) {
            // Mostra un annuncio fullscreen prima di iniziare la nuova partita
            interstitialAd.showAd();
        }

        revealedIndices = new LinkedList<Integer>();

        elapsedMillis = 0;

        level = AppSession.getInstance().getInt("MEMORY_LEVEL", 1);

        boardConfig = (new BoardConfigFactory()).forLevel(level);

        // Counts cards rather than pairs; see pairsLeft.
        pairsLeft = boardConfig.cellCount;

        // Marks every position revealed so the countdown shows all faces for memorising until
        // startRound clears it.
        for (int i = 0; i < boardConfig.cellCount; i++) {
            revealedIndices.add(i);
        }

        countdownText.setText("");

        pairsText.setText(pairsLeft + "");

        busy = false;

        firstTag = null;

        cards = new ArrayList<String>(boardConfig.cellCount / 2);

        loadCustomIcons("custom_icons");

        // Shuffled only after both copies of each image are in the list, so pairs land at random
        // positions.
        Collections.shuffle(cards);

        setupGrid();

        countdownSeconds = 5;

        // Timer and counter stay hidden until startRound shows them.
        timerText.setVisibility(View.INVISIBLE);

        pairsText.setVisibility(View.INVISIBLE);

        scheduleCountdown();

    }

    public void bottoneIndietroPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Views must be bound before startGame, which writes to all of them.
        setContentView(R.layout.memoryGame);

        loadAd();

        gridView = findViewById(R.id.memoryGrid);

        this.pairsText = findViewById(R.id.pairsText);

        this.timerText = findViewById(R.id.timerText);

        this.countdownText = findViewById(R.id.countdownText);

        this.cellSize = getResources().getDisplayMetrics().widthPixels / columnCount;

        this.cardPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        startGame(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A round left while the timer ran goes on timing on return.
        if (step == GameStep.STEP_TIMER && pairsLeft > 0) {
            gameRunning = true;
            timerHandler.removeCallbacksAndMessages(null);
            scheduleTimer();
        }
        // A countdown left before its end goes on from where it stopped.
        if (step == GameStep.STEP_COUNT_DOWN) {
            countdownHandler.removeCallbacksAndMessages(null);
            scheduleCountdown();
        }
    }

    @Override
    public void onStop() {
        gameRunning = false;
        // Otherwise the countdown would start the round, and its timer, on a stopped screen.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    public void loadAd() {
        loadInterstitialAd();
    }
}
