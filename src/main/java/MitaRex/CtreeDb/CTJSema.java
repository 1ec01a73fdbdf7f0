package MitaRex.CtreeDb;

import java.util.concurrent.Semaphore;

/**
 * Semaphore that also counts how many holders share it.
 */
class CTJSema extends Semaphore {

  /** SVUID For local use */
  private static final long serialVersionUID = 6588811574999005176L;

  /** Usage counter **/
  private int usage = 0;

  /**
   * Constructor
   * 
   * @param permits Init value for semaphore
   */
  CTJSema(final int permits) {
    super(permits);
    // Usage starts at one, which counts the creator.
    usage = 1;
  }

  /**
   * Increment usage
   */
  void incrementUsage() {
    usage++;
  }

  /**
   * Decrement usage
   */
  void decrementUsage() {
    usage--;
  }

  /**
   * Get the usage
   * 
   * @return This JSem's usage
   */
  int getUsage() {
    return usage;
  }
}
