package bravoria.ui

import android.os.Bundle
import bravoria.R
import bravoria.databinding.ActivityBypassListBinding

class PerAppProxyActivity : BaseActivity() {
    private lateinit var binding: ActivityBypassListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBypassListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.per_app_proxy_settings)
    }
}
