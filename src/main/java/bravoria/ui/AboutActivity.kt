package bravoria.ui

import android.os.Bundle
import bravoria.R
import bravoria.databinding.ActivityAboutCustomBinding

class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutCustomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.title_about)
    }
}
