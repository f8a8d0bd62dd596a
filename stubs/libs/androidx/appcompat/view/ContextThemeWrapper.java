// Stand-in for androidx.appcompat's ContextThemeWrapper (appcompat is not on the class path): Glide 4.12's
// DrawableDecoderCompat names it, and the JVM verifier must load it before Glide can show a placeholder.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
