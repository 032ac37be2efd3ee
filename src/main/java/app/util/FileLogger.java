package app.util;

public class FileLogger extends Logger
{
  /**
   * Runs once when FileLogger loads. Until then, logPrefix stays null and flush writes nothing.
   */
  static
  {
    // make a new log for this life cycle
    logPrefix = "log" + System.currentTimeMillis();
  }
}
