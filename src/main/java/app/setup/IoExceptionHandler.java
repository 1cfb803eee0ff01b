package app.setup;

import androidx.lifecycle.ElementKey;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import continuations.ExceptionHandlerElement;
import continuations.ExecutionContext;
import jobs.ExceptionHandler;

public final class IoExceptionHandler extends ExceptionHandlerElement implements ExceptionHandler {

    public IoExceptionHandler(ElementKey key) {
        super(key);
    }

    @Override
    public void handleException(ExecutionContext context, Throwable exception) {
        // Only IO errors and the two Play services errors are printed; any other exception passes
        // through here without output.
        if (exception instanceof IOException) {
            exception.printStackTrace();
        } else if (exception instanceof GooglePlayServicesRepairableException) {
            exception.printStackTrace();
        } else if (exception instanceof GooglePlayServicesNotAvailableException) {
            exception.printStackTrace();
        }
    }
}
