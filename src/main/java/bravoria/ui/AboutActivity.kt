/*
 * Shows the app's version and wires each row to an action. The rows copy the share links of the
 * stored servers to the clipboard, offer the project link through a share sheet, open the channel
 * and feedback pages in an outside app, and open the privacy policy screen.
 */
package bravoria.ui

import android.content.Intent
import android.os.Bundle
import bravoria.BuildConfig
import bravoria.R
import bravoria.databinding.ActivityAboutCustomBinding
import bravoria.extension.toastError
import bravoria.extension.toastFast
import bravoria.handler.AngConfigManager
import bravoria.handler.MmkvManager
import bravoria.util.Utils

/**
 * The version, the backup of every share link to the clipboard, sharing the app, the feedback
 * and channel links, and the privacy policy.
 */
class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutCustomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_about)

        // Both the version name and the distribution come from BuildConfig and are fixed at build
        // time.
        binding.tvVersion.text = "v${BuildConfig.VERSION_NAME} (${BuildConfig.DISTRIBUTION})"
        binding.layoutBackup.setOnClickListener {
            // The toast shows the count the share call reports, and zero or less shows the failure
            // toast instead.
            val count = AngConfigManager.shareNonCustomConfigsToClipboard(this, MmkvManager.decodeServerList())
            if (count > 0) {
                toastFast(getString(R.string.title_export_config_count, count))
            } else {
                toastError(R.string.toast_failure)
            }
        }
        binding.layoutShare.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.summary_pref_promotion, PROJECT_URL))
            // createChooser makes the system show the app picker every time instead of using a
            // remembered default.
            startActivity(Intent.createChooser(send, getString(R.string.title_pref_promotion)))
        }
        binding.layoutTgChannel.setOnClickListener { Utils.openUri(this, CHANNEL_URL) }
        binding.layoutFeedback.setOnClickListener { Utils.openUri(this, FEEDBACK_URL) }
        binding.layoutPrivacyPolicy.setOnClickListener {
            startActivityWithDashboardTransition(Intent(this, PrivacyPolicyActivity::class.java))
        }
    }

    companion object {
        private const val PROJECT_URL = "https://docs.example/project"
        private const val CHANNEL_URL = "https://docs.example/project/channel"
        private const val FEEDBACK_URL = "https://docs.example/project/issues"
    }
}
