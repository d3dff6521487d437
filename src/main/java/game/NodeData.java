package game;

import com.badlogic.gdx.graphics.Texture;

class NodeData extends AppHelper {
  public String label;
  /**
   * The loaded texture is held as a public field.
   */
  public Texture node;
  public float weight;
}
