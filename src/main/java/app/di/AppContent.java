/*
 * Composable body that lays out the main screen as a Scaffold. The top bar is a remembered lambda
 * built from the sign-in and top bar state, and the content comes from
 * ChatComposable.mainScaffoldContent. All inputs are captured once in the constructor and only
 * read when Compose invokes the function with its composer and change flags.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;
import app.chat.ui.ChatComposable;
import app.compose.JvmComposables;
import app.theme.ColorTokens;
import app.transliteration.MessageBus;
import com.talnetro.app.navigation.Route;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppContent implements Function2<Object, Object, Object> {
    public final boolean showTopBar;
    public final boolean signedIn;
    public final NavHostController navigator;
    /**
     * A state holder handed to the top bar lambda; it is not read in this class.
     */
    public final MutableState signOutDialog;
    public final Route startRoute;
    public final String webClientId;
    public final MessageBus messageBus;
    /**
     * isConnected and the message below are state holders passed through to the main content
     * unchanged.
     */
    public final MutableState isConnected;
    public final MutableState message;

    public AppContent(
            boolean showTopBar,
            boolean signedIn,
            NavHostController navigator,
            MutableState signOutDialog,
            Route startRoute,
            String webClientId,
            MessageBus messageBus,
            MutableState isConnected,
            MutableState message
    ) {
        this.showTopBar = showTopBar;
        this.signedIn = signedIn;
        this.navigator = navigator;
        this.signOutDialog = signOutDialog;
        this.startRoute = startRoute;
        this.webClientId = webClientId;
        this.messageBus = messageBus;
        this.isConnected = isConnected;
        this.message = message;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // The same Unit value is returned whether the layout is skipped or drawn.
        Unit result = Unit.INSTANCE;
        Composer composer = (Composer) arg1;
        // arg2 carries the Compose change flags as a boxed number; only its low two bits are
        // tested below.
        int i = ((Number) arg2).intValue();
        // When the low two flag bits equal 2 and the composer is skipping, no layout is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            // skipToGroupEnd keeps what was composed before, so the Scaffold is not rebuilt on
            // this pass.
            composer.skipToGroupEnd();
        } else {
            // showTopBar, signedIn, navigator and signOutDialog feed the top bar. The start route,
            // the web client id, the message bus, isConnected and the message shown feed the main
            // content.
            JvmComposables.Scaffold(
                    null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-523627917, true, new AppContentLambda(showTopBar, signedIn, navigator, signOutDialog, 1), composer, 54),
                    null,
                    null,
                    null,
                    0,
                    ColorTokens.getSurface(), 0L,
                    null,
                    (Function3) ChatComposable.mainScaffoldContent(navigator, startRoute, webClientId, messageBus, isConnected, message),
                    composer,
                    805306416,
                    445
            );
        }
        return result;
    }
}
