package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import java.util.HashMap;

// plays the sound files of the resources, each loaded once.
public class SoundPlayer {
    private final HashMap<String, Sound> sounds = new HashMap<>();

    void play(String file) {
        // Loads a file on its first play and reuses the Sound after that.
        sounds.computeIfAbsent(file, name -> Gdx.audio.newSound(Gdx.files.internal(name))).play();
    }

    void stop() {
        for (Sound sound : sounds.values()) {
            sound.stop();
        }
    }
}
