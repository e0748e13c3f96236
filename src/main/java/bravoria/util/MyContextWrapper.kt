/*
 * Builds a language-specific context by copying the current configuration, setting its locale, and
 * creating a configuration context from the copy.
 */
package bravoria.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object MyContextWrapper {
    /** A context whose resources load in the given language. */
    fun wrap(context: Context, newLocale: Locale): ContextWrapper {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(newLocale)
        configuration.setLocales(LocaleList(newLocale))
        // Also changes the process-wide default locale, so formatting done outside this context
        // follows the new language too.
        Locale.setDefault(newLocale)
        return ContextWrapper(context.createConfigurationContext(configuration))
    }
}
