package game;

class NodeData extends AppHelper {
  public String label;
  /**
   * data.Entry is from a separate package and is held as a public field.
   */
  public data.Entry node;
  public float weight;
}
