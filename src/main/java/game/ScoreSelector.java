/*
 * Picks a value from rawScores: findPreferred's result when an open slot exists and that result is
 * not negative. Otherwise it takes the entry with the lowest valid weight below 100, unless some
 * non-negative weight fails isValid, which hands the choice to fallback.
 */
package game;

class ScoreSelector extends Grid
{

  @Override
  public int select(int[] rawScores, int count, int[] legalSlots, boolean hasRecommended, boolean hasEasy)
  {
    this.prepare(rawScores, count, legalSlots, hasRecommended, hasEasy);
    int selected = -1;
    if (this.hasOpenSlot(legalSlots))
    {
      selected = this.findPreferred(rawScores, count);
      if (selected >= 0)
      {
        return selected;
      }
    }
    int minRank = 100;
    boolean needsFallback = false;
    for (int index = 0; index < count; index++)
    {
      if (this.weights[index] < 0)
      {
        continue;
      }
      if (this.isValid(this.weights[index]))
      {
        if (this.weights[index] < minRank)
        {
          minRank = this.weights[index];
          selected = rawScores[index];
          // Only entries that lower minRank are marked -1; the first of several equal weights
          // wins.
          this.weights[index] = -1;
        }
      }
      else
      {
        needsFallback = true;
      }
    }
    if (needsFallback)
    {
      selected = this.fallback(rawScores, count, legalSlots);
    }
    return selected;
  }
}
