// Replacement for Anko commons' startActivity helpers (org.jetbrains.anko, not served): an Intent to the
// activity with the given extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Unlisted types are dropped silently here, but Anko accepts more and throws on
            // unknown ones.
            when (value) {
                null -> intent.putExtra(key, null as Parcelable?)
                is Int -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
            }
        }
        ctx.startActivity(intent)
    }
}
