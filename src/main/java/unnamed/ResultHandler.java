package unnamed;

/**
 * Base for result handlers. onAttached only rejects a null raw result.
 */
public abstract class ResultHandler {

  public static final DefaultResultHandler DEFAULT_HANDLER = new DefaultResultHandler();

  public void onAttached(ResultTarget map, BitmaskIntArray rawResult) {
    rawResult.getClass();
  }

  public abstract void onResult(ResultEvent rawResult);
}
