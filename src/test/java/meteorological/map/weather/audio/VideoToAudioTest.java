/*
 * Exports the sound of a generated video from VideoToAudioActivity and probes the written file.
 * open() builds a 2 s mp4 with a test pattern and a sine track through AudioTestSupport.media,
 * then picks it through the extract button. It checks that the intent carries the video path and
 * that the screen shows the name without its extension and the MP4 format. exported() then expects
 * exactly one file with the chosen extension, named with the audio_ prefix, in the app's ringtone
 * folder.
 */
package meteorological.map.weather.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.VideoToAudioActivity;
import meteorological.map.weather.fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Video to audio: from the tool page's extract button, the video's sound is written as mp3 or 16 kHz wav. */
@RunWith(RobolectricTestRunner.class)
public class VideoToAudioTest {

    private VideoToAudioActivity open(String name) throws Exception {
        StandInServer.start();
        FragmentActivity host = AudioTestSupport.host(new ToolFragment());
        // The arguments follow ffmpeg's syntax: lavfi generates 64x64 video at 10 frames per
        // second and a sine tone, both 2 s long; -shortest ends at the shorter input; video is
        // encoded as mpeg4 and audio as aac.
        File video = AudioTestSupport.media(host.getCacheDir(), name + ".mp4", 2000, "-f", "lavfi", "-i",
                "testsrc=size=64x64:rate=10:duration=2", "-f", "lavfi", "-i", "sine=duration=2", "-shortest",
                "-c:v", "mpeg4", "-c:a", "aac");
        Intent intent = AudioTestSupport.pick(host, R.id.btn_extract, video);
        assertEquals(video.getPath(), intent.getStringExtra("videoPath"));
        VideoToAudioActivity activity = Robolectric.buildActivity(VideoToAudioActivity.class, intent).setup().get();
        // The title shows the base name without .mp4, so the name summer clip also checks that a
        // space is kept.
        assertEquals(name, ((TextView) activity.findViewById(R.id.tv_video_to_audio1)).getText().toString());
        assertEquals("格式：MP4", ((TextView) activity.findViewById(R.id.tv_video_to_audio2)).getText().toString());
        return activity;
    }

    private static File exported(String extension) {
        // Only files ending in the given extension are listed, so the check holds even if other
        // files are in the ringtone folder.
        File[] out = new File(App.getApp().getRingtonesDir()).listFiles((dir, name) -> name.endsWith(extension));
        assertEquals(1, out.length);
        assertTrue(out[0].getName().startsWith("audio_"));
        return out[0];
    }

    @Test
    public void exportsTheSoundAsMp3() throws Exception {
        VideoToAudioActivity activity = open("clip");
        // The export button is found by a drawable resource id used as its view id.
        activity.findViewById(R.drawable.baseline_vertical_align_bottom_black_48dp).performClick();

        assertTrue(AudioTestSupport.toast("转换成功~"));
        assertEquals("mp3", AudioTestSupport.probe(exported(".mp3"), "stream=codec_name"));
    }

    @Test
    public void exportsTheSoundAsWavAt16kHz() throws Exception {
        VideoToAudioActivity activity = open("summer clip");
        ((RadioButton) activity.findViewById(R.id.rb_video_to_audio_wav)).setChecked(true);
        activity.findViewById(R.drawable.baseline_vertical_align_bottom_black_48dp).performClick();

        assertTrue(AudioTestSupport.toast("转换成功~"));
        // The probe returns the codec and the sample rate joined by a comma, so the wav must be
        // 16-bit little-endian PCM at 16000 Hz.
        assertEquals("pcm_s16le,16000", AudioTestSupport.probe(exported(".wav"), "stream=codec_name,sample_rate"));
    }
}
