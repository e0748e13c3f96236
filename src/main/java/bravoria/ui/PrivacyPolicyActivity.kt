package bravoria.ui

import android.os.Bundle
import bravoria.R

/**
 * Activity that displays the privacy policy
 */
class PrivacyPolicyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        // Enable up navigation and set the title of the action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_privacy_policy)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like Back, so both leave the screen the same way; true marks it
        // handled.
        onBackPressed()
        return true
    }
}
