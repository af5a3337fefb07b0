// Stand-in for Play Games' score submission (not rebuilt): only the best score is kept, so every span says the same.
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
  private final Result result;

  public ScoreSubmissionData(boolean newBest) {
    result = new Result(newBest);
  }

  public Result getScoreResult(int timeSpan) {
    return result;
  }

  public static final class Result {
    public final boolean newBest;

    Result(boolean newBest) {
      this.newBest = newBest;
    }
  }
}
