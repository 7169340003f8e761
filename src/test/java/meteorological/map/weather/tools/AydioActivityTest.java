/*
 * Checks AydioActivity's buttons. Play and pause enable each other in turn, and mute switches its
 * label between 静音 and 取消静音 while muting and unmuting STREAM_MUSIC in the AudioManager.
 */
package meteorological.map.weather.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Button;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.AydioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The volume screen: play and pause toggle each other, and mute toggles its label. */
@RunWith(RobolectricTestRunner.class)
public class AydioActivityTest {

    @Test
    public void playPauseToggleAndMuteLabel() {
        // Every media source is given 2000 ms of duration and no preparation delay, so the
        // activity's MediaPlayer can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        AydioActivity activity = Robolectric.buildActivity(AydioActivity.class).setup().get();
        Button play = activity.findViewById(R.id.playButton);
        Button pause = activity.findViewById(R.id.pauseButton);
        Button mute = activity.findViewById(R.id.muteButton);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        play.performClick();
        // Playing disables play and enables pause, and pausing swaps them back, so only one is
        // usable at a time.
        assertFalse(play.isEnabled());
        assertTrue(pause.isEnabled());
        pause.performClick();
        assertTrue(play.isEnabled());
        assertFalse(pause.isEnabled());

        mute.performClick();
        assertEquals("取消静音", mute.getText().toString());
        // Muting sets STREAM_MUSIC to muted, and the label then offers the reverse action.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        mute.performClick();
        assertEquals("静音", mute.getText().toString());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
