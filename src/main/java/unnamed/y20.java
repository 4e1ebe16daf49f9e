package unnamed;

import kotlin.coroutines.Continuation;

/** kotlin's Continuation (the one a suspended call resumes) under another minified name. */
public interface y20 extends Continuation<Object> {
}
