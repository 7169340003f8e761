/*
 * Plays a looping bundled music track and changes the device's music-stream volume. initViews sets
 * up the back button, gets the audio service and creates the player. initButtons then wires five
 * buttons to this activity's onClick, which dispatches on the view id. Play and pause toggle each
 * other's enabled state, the volume buttons step the music stream, and the mute button flips a
 * sign flag. onDestroy stops and releases the player.
 */
package meteorological.map.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;

public class AydioActivity extends AdActivity implements View.OnClickListener {

    @BindView(R.id.topBar)
    QMUITopBarLayout topbar;

    private Button playButton, pauseButton;
    private Button volumeUpButton, volumeDownButton;
    private Button muteButton;

    /**
     * Holds 1 or -1; each mute tap multiplies it by -1, and -1 means muted.
     */
    private int muteState = 1;
    private AudioManager audioManager;

    private MediaPlayer mediaPlayer;

    public static void start(Context context) {
        Intent intent = new Intent(context, AydioActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aydio;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("音量调节");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The player is created from the raw resource and set to loop, so playback only stops on
        // pause or destroy.
        mediaPlayer = MediaPlayer.create(context, R.raw.music);
        mediaPlayer.setLooping(true);

        initButtons();
    }

    private void initButtons() {
        playButton = findViewById(R.id.playButton);
        pauseButton = findViewById(R.id.pauseButton);
        volumeUpButton = findViewById(R.id.volumeUpButton);
        volumeDownButton = findViewById(R.id.volumeDownButton);
        muteButton = findViewById(R.id.muteButton);

        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playButton:
                // After a tap only the opposite button is enabled, so play and pause alternate.
                pauseButton.setEnabled(true);
                mediaPlayer.start();
                playButton.setEnabled(false);
                break;
            case R.id.pauseButton:
                playButton.setEnabled(true);
                mediaPlayer.pause();
                pauseButton.setEnabled(false);
                break;
            case R.id.volumeUpButton:
                // Raises the music stream by one step and shows the system volume UI.
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI
                );
                break;
            case R.id.volumeDownButton:
                // Lowers the music stream by one step and plays the feedback sound instead of
                // showing the UI.
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND
                );
                break;
            case R.id.muteButton:
                // Example: starting at 1, the first tap gives -1 and mutes; the second gives 1 and
                // unmutes.
                muteState *= -1;
                if (muteState == -1) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    muteButton.setText("取消静音");
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    audioManager.setMicrophoneMute(false);
                    muteButton.setText("静音");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the player is paused if it is playing, then released and nulled,
        // which frees its native resources.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
