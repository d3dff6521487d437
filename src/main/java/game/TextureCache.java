/*
 * Loads textures on demand into a list whose index serves as a handle. findOrAddTexture returns
 * the index of an entry with the same label or loads a new one, and getTexture maps a handle back
 * to its entry, giving null for -1 or out-of-range handles. Loading prefers a @3x or @2x variant
 * when the target scale is high enough, falling back to the plain file.
 */
package game;

import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;

class TextureCache extends AppHelper {
	ArrayList textures = new ArrayList();

	private int addTexture(String label, float targetScale) {
		int labelLength = label.length();
		// Assumes a three-letter extension: for "tile.png" baseName is "tile" and extension "png";
		// labels shorter than four characters throw.
		String baseName = label.substring(0, labelLength - 4);
		String extension = label.substring(labelLength - 3);

		Texture texture;

		float weight;
		// At scale 2.5 the @3x step is skipped, @2x is tried with weight 2, and the plain file is
		// the last fallback with weight 1.
		if (targetScale >= 2.8) {
			weight = 3.0f;
			texture = loadImage(baseName + "@3x." + extension);
		} else {
			weight = 1.0f;
			texture = null;
		}
		if (texture == null && targetScale >= 1.8) {
			weight = 2.0f;
			texture = loadImage(baseName + "@2x." + extension);
		}
		if (texture == null) {
			weight = 1.0f;
			texture = loadImage(label);
		}

		// Nothing is cached on failure, so a later lookup of the same label tries to load it
		// again.
		if (texture == null) {
			return -1;
		}

		NodeData entry = new NodeData();
		entry.label = label;
		entry.node = texture;
		entry.weight = weight;

		textures.add(entry);
		return textures.size() - 1;
	}

	private Texture loadImage(String label) {
		Texture texture;
		// Any load error, such as a missing file, yields null.
		try {
			texture = new Texture(label);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} catch (Exception ex) {
			texture = null;
		}
		return texture;
	}

	public int findOrAddTexture(String label, float targetScale) {
		int size = textures.size();

		for (int index = 0; index < size; index++) {
			if (label.equals(((NodeData)textures.get(index)).label)) {
				return index;
			}
		}

		return addTexture(label, targetScale);
	}

	public NodeData getTexture(int index) {
		if (index < 0) {
			return null;
		} else if (index >= textures.size()) {
			return null;
		}

		return (NodeData)textures.get(index);
	}
}
