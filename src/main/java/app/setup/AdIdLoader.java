/*
 * Coroutine body that reads the device advertising ID through Google Play services, saves it in
 * Prefs and returns it as the coroutine result. Both invoke and create build a fresh instance
 * bound to the same activity. invokeSuspend performs a blocking lookup, so it must run off the
 * main thread, and a failure escapes to the coroutine's exception handler.
 */
package app.setup;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.galtator.live.privat.video.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdIdLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public AdIdLoader(MainActivity activity, Continuation continuation) {
        // Arity 2 matches Function2: a receiver value plus the continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return new AdIdLoader(activity, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdIdLoader(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AdvertisingIdClient.Info adIdInfo;
        try {
            adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (Exception e) {
            // Passed on unchanged so the exception handler still sees the original type
            throw AdIdLoader.<RuntimeException>rethrowUnchecked(e);
        }
        // Prefs.preferences must already be assigned before this write.
        Prefs.INSTANCE.setAdId(adIdInfo.getId());
        return adIdInfo.getId();
    }

    /**
     * The unchecked cast to a generic type lets a checked exception be thrown without declaring or
     * wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
