/*
 * Coroutine exception handler that prints the stack trace of I/O errors and of Google Play
 * services errors, the kind an advertising ID lookup can throw.
 */
package app.setup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IoExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public IoExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Any other exception type is neither printed nor rethrown here.
        if (exception instanceof IOException) {
            exception.printStackTrace();
        } else if (exception instanceof GooglePlayServicesRepairableException) {
            exception.printStackTrace();
        } else if (exception instanceof GooglePlayServicesNotAvailableException) {
            exception.printStackTrace();
        }
    }
}
