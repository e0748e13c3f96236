/*
 * Abstract base activity that makes windows edge-to-edge, wraps the base context with the locale
 * from SettingsManager, and sends the toolbar up button through back dispatch. It also gives
 * subclasses shared helpers. The selection and text-input popups each inflate a layout, measure it
 * at a clamped width, and build a focusable PopupWindow. They then wait for anchorView.post to
 * place it below the anchor, or above it when it would run off screen. attachDashboardBottomNav
 * wraps the current content with a bottom nav bar, bindDashboardBottomNav styles and pads it, and
 * a tap relaunches MainActivity through navigateToDashboard. The transition helpers pair
 * startActivity or finish with overridePendingTransition.
 */
package bravoria.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bravoria.R
import bravoria.handler.SettingsManager
import bravoria.helper.CustomDividerItemDecoration
import bravoria.util.MyContextWrapper
import bravoria.util.Utils

/**
 * Covers deprecated platform calls used below, such as overridePendingTransition and
 * onBackPressed-era APIs.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the bottom nav later adds the
        // bottom inset to its own padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Dark status bar icons are requested only in light mode so they stay readable; in dark
        // mode the flag is left at its default.
        if (!Utils.getDarkModeStatus(this)) windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the up arrow through the back dispatcher so any registered back callbacks run,
            // just as for the system back gesture.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase == null) return
        // attachBaseContext runs before onCreate, so every resource lookup in the activity
        // resolves against the wrapped locale.
        val locale = SettingsManager.getLocale()
        val context: Context = MyContextWrapper.wrap(newBase, locale)
        super.attachBaseContext(context)
    }

    /**
     * 为 RecyclerView 添加自定义分割线
     *
     * @param recyclerView 要添加分割线的 RecyclerView
     * @param context      用于获取资源
     * @param drawableResId 分割线的 Drawable 资源 ID
     * @param orientation  分割线的方向，默认为 LinearLayoutManager.VERTICAL
     */
    fun addCustomDividerToRecyclerView(
        recyclerView: RecyclerView,
        context: Context?,
        drawableResId: Int,
        orientation: Int = LinearLayoutManager.VERTICAL
    ) {
        // A null context throws NullPointerException here, and a missing drawable throws
        // IllegalArgumentException instead of adding no divider.
        val drawable = ContextCompat.getDrawable(context!!, drawableResId)
            ?: throw IllegalArgumentException("Drawable resource not found")

        val dividerItemDecoration = CustomDividerItemDecoration(drawable, orientation)
        recyclerView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * 重启当前 Activity，使用仪表盘打开过渡动画
     */
    protected fun restartActivityWithDashboardTransition() {
        // The intent is read before finish so the new instance gets the same action and extras.
        val intent = intent
        finish() // 关闭当前 Activity
        startActivity(intent) // 重新启动当前 Activity
        applyDashboardOpenTransition() // 应用打开过渡动画
    }

    /**
     * 启动新的 Activity，使用仪表盘打开过渡动画
     */
    protected fun startActivityWithDashboardTransition(intent: Intent) {
        startActivity(intent) // 启动 Activity
        applyDashboardOpenTransition() // 应用打开过渡动画
    }

    /**
     * 结束当前 Activity，使用仪表盘关闭过渡动画
     */
    protected fun finishWithDashboardTransition() {
        finish() // 结束当前 Activity
        applyDashboardCloseTransition() // 应用关闭过渡动画
    }

    /**
     * overridePendingTransition only takes effect when called right after startActivity or finish;
     * here the incoming screen fades in while the outgoing one holds still.
     */
    protected fun applyDashboardOpenTransition() {
        overridePendingTransition(R.anim.dashboard_fade_in, R.anim.dashboard_hold)
    }

    /**
     * Reverse of the open transition: the revealed screen holds while this one fades out.
     */
    protected fun applyDashboardCloseTransition() {
        overridePendingTransition(R.anim.dashboard_hold, R.anim.dashboard_fade_out)
    }

    protected fun applyNoAnimationTransition() {
        // Zero resource IDs turn off both the enter and exit animations.
        overridePendingTransition(0, 0)
    }

    protected fun showSelectionPopup(
        anchorView: View,
        entries: List<String>,
        selectedIndex: Int,
        onSelected: (Int) -> Unit
    ) {
        // Inflated without a parent because the PopupWindow hosts it, so the size comes from the
        // measure pass below.
        val popupView = layoutInflater.inflate(R.layout.popup_settings_selector, null)
        val container = popupView.findViewById<LinearLayout>(R.id.popup_selector_container)
        val scrollView = popupView.findViewById<ScrollView>(R.id.popup_selector_scroll)
        // Converts dp to pixels: at density 2.0, the margin is 32px, the gap 12px, the minimum
        // width 440px and the maximum height 640px.
        val popupMargin = (16 * resources.displayMetrics.density).toInt()
        val popupGap = (6 * resources.displayMetrics.density).toInt()
        val popupMinWidth = (220 * resources.displayMetrics.density).toInt()
        val popupMaxHeight = (320 * resources.displayMetrics.density).toInt()
        // The item click listeners capture this before the window is built; they can only fire
        // once it is shown.
        lateinit var popupWindow: PopupWindow

        entries.forEachIndexed { index, label ->
            val itemView = layoutInflater.inflate(R.layout.popup_settings_selector_item, container, false)
            val textView = itemView.findViewById<TextView>(R.id.selector_item_text)
            val checkView = itemView.findViewById<ImageView>(R.id.selector_item_check)

            textView.text = label
            // Only the entry at selectedIndex shows the check, so an index such as -1 shows none.
            checkView.visibility = if (index == selectedIndex) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                // Dismissing first lets the callback safely open another popup or restart the
                // activity.
                popupWindow.dismiss()
                onSelected(index)
            }

            container.addView(itemView)
        }

        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        val maxWidth = screenWidth - (popupMargin * 2)
        // Example at 1080px wide and density 2.0: maxWidth is 1016. A 1000px anchor gives 968, and
        // a 300px anchor gives 268, which is raised to 440. If maxWidth is below the minimum,
        // coerceAtMost runs last, so the screen limit wins.
        val width = (anchorView.width - popupMargin)
            .coerceAtLeast(popupMinWidth)
            .coerceAtMost(maxWidth)

        // Measures the content before any window exists to learn its natural height. For example,
        // ten 96px rows give 960px, which is capped to 640px, and the ScrollView scrolls the rest.
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        )
        val height = popupView.measuredHeight.coerceAtMost(popupMaxHeight)

        // A focusable window takes key input, so back and outside taps dismiss it; the transparent
        // background lets the layout's own shape and the elevation shadow show.
        popupWindow = PopupWindow(
            popupView,
            width,
            height,
            true
        ).apply {
            isOutsideTouchable = true
            elevation = resources.displayMetrics.density * 18f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Deferred so the anchor has been laid out and its screen position and width are valid.
        anchorView.post {
            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)

            // Centres the popup on the anchor, then clamps it inside the side margins. For
            // example, an anchor at x=100 with width 1000 and a 968px popup gives 116, which is
            // clamped to 1080-968-32 = 80.
            val desiredX = anchorLocation[0] + ((anchorView.width - width) / 2)
            val x = desiredX.coerceIn(
                popupMargin,
                screenWidth - width - popupMargin
            )
            // The popup goes below the anchor unless its bottom would pass the bottom margin; then
            // it flips above. For example, an anchor top of 1800 and height 100 on a 2340px screen
            // gives 1912+640 > 2308, so y becomes 1800-640-12 = 1148.
            val desiredY = anchorLocation[1] + anchorView.height + popupGap
            val y = if (desiredY + height > screenHeight - popupMargin) {
                (anchorLocation[1] - height - popupGap).coerceAtLeast(popupMargin)
            } else {
                desiredY
            }

            // With NO_GRAVITY, x and y are absolute screen offsets; the content view only supplies
            // the window token.
            popupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, x, y)
            // Starts at the first entry even when the list is taller than the capped height.
            scrollView.scrollTo(0, 0)
            // Fades in while sliding down 8px over 150ms.
            popupView.alpha = 0f
            popupView.translationY = -8f
            popupView.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(150)
                .start()
        }
    }

    protected fun showTextInputPopup(
        anchorView: View,
        label: String,
        initialValue: String,
        onSubmitted: (String) -> Unit
    ) {
        val popupView = layoutInflater.inflate(R.layout.popup_settings_input, null)
        val labelView = popupView.findViewById<TextView>(R.id.popup_input_label)
        val editText = popupView.findViewById<EditText>(R.id.popup_input_edit_text)
        val popupMargin = (16 * resources.displayMetrics.density).toInt()
        val popupGap = (6 * resources.displayMetrics.density).toInt()
        val popupMinWidth = (240 * resources.displayMetrics.density).toInt()
        val maxWidth = resources.displayMetrics.widthPixels - (popupMargin * 2)
        // Guards onSubmitted so it runs once, whether the value comes from the Enter key or from
        // the dismiss listener.
        var submitted = false

        lateinit var popupWindow: PopupWindow

        // The flag is set before dismiss, so the dismiss listener that dismiss fires sees it and
        // does not submit a second time.
        fun submitValue() {
            if (submitted) return
            submitted = true
            onSubmitted(editText.text?.toString().orEmpty())
            popupWindow.dismiss()
        }

        labelView.text = label
        editText.hint = label
        editText.setText(initialValue)
        // Puts the cursor after the initial text.
        editText.setSelection(editText.text?.length ?: 0)
        editText.setOnEditorActionListener { _, actionId, event ->
            val isImeAction = actionId == EditorInfo.IME_ACTION_DONE
            // Soft-keyboard actions may pass a null event; a hardware Enter counts only on
            // key-down, so the key-up does not act again.
            val isEnterKey = event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                event.action == KeyEvent.ACTION_DOWN
            if (isImeAction || isEnterKey) {
                submitValue()
                true
            } else {
                false
            }
        }

        // Unlike the selection popup, no margin is taken off the anchor width and the height is
        // not capped.
        val width = anchorView.width.coerceAtLeast(popupMinWidth).coerceAtMost(maxWidth)
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.heightPixels,
                View.MeasureSpec.AT_MOST)
        )
        val height = popupView.measuredHeight

        popupWindow = PopupWindow(
            popupView,
            width,
            height,
            true
        ).apply {
            isOutsideTouchable = true
            // Lets the soft keyboard appear for this popup and resize the window around it.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            elevation = resources.displayMetrics.density * 18f
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnDismissListener {
                // Hides the keyboard on every dismiss path, including outside taps and back.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
                // 未通过确认键提交时，关闭弹窗也提交当前输入
                if (!submitted) {
                    onSubmitted(editText.text?.toString().orEmpty())
                }
            }
        }

        anchorView.post {
            val anchorLocation = IntArray(2)
            anchorView.getLocationOnScreen(anchorLocation)

            val desiredX = anchorLocation[0] + ((anchorView.width - width) / 2)
            // maxWidth - width + popupMargin equals screenWidth - width - popupMargin, the same
            // right bound the selection popup uses.
            val x = desiredX.coerceIn(popupMargin, maxWidth - width + popupMargin)
            val desiredY = anchorLocation[1] + anchorView.height + popupGap
            val y = if (desiredY + height > resources.displayMetrics.heightPixels - popupMargin) {
                (anchorLocation[1] - height - popupGap).coerceAtLeast(popupMargin)
            } else {
                desiredY
            }

            popupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, x, y)
            popupView.alpha = 0f
            popupView.translationY = -8f
            popupView.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(150)
                .start()

            // Posted again so the EditText is attached to the shown window before it takes focus
            // and the keyboard is requested.
            editText.post {
                editText.requestFocus()
                editText.setSelection(editText.text?.length ?: 0)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Expects the screen's layout to be the first child of the content root; with no content it
     * does nothing. If a nav bar already exists, it is only rebound, so repeated calls do not nest
     * wrappers.
     */
    protected fun attachDashboardBottomNav(selectedSection: DashboardNavSection) {
        val contentRoot = findViewById<ViewGroup>(android.R.id.content) ?: return
        val currentContent = contentRoot.getChildAt(0) ?: return
        val existingNav = contentRoot.findViewById<View>(R.id.dashboard_bottom_nav)
        if (existingNav != null) {
            bindDashboardBottomNav(existingNav, selectedSection)
            return
        }

        // The content view must leave its old parent before it is added to the new container,
        // because a view can have only one parent.
        contentRoot.removeAllViews()

        val container = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        }

        // Zero height with weight 1 makes the content fill the space left above the nav bar.
        currentContent.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        )
        container.addView(currentContent)

        // Inflating with the container as parent but not attached gives the nav LinearLayout
        // params taken from its XML.
        val bottomNav = layoutInflater.inflate(
            R.layout.include_dashboard_bottom_nav,
            container,
            false
        )
        container.addView(bottomNav)
        contentRoot.addView(container)

        bindDashboardBottomNav(bottomNav, selectedSection)
    }

    /**
     * Styles all four items from selectedSection and wires each to navigateToDashboard, including
     * the item already selected.
     */
    private fun bindDashboardBottomNav(root: View, selectedSection: DashboardNavSection) {
        val homeItem = root.findViewById<LinearLayout>(R.id.nav_home_item)
        val homeIcon = root.findViewById<ImageView>(R.id.nav_home_icon)
        val homeLabel = root.findViewById<TextView>(R.id.nav_home_label)
        updateDashboardNavItem(homeItem, homeIcon, homeLabel, selectedSection == DashboardNavSection.HOME)

        val serversItem = root.findViewById<LinearLayout>(R.id.nav_servers_item)
        val serversIcon = root.findViewById<ImageView>(R.id.nav_servers_icon)
        val serversLabel = root.findViewById<TextView>(R.id.nav_servers_label)
        updateDashboardNavItem(serversItem, serversIcon, serversLabel, selectedSection == DashboardNavSection.SERVERS)

        val routingItem = root.findViewById<LinearLayout>(R.id.nav_routing_item)
        val routingIcon = root.findViewById<ImageView>(R.id.nav_routing_icon)
        val routingLabel = root.findViewById<TextView>(R.id.nav_routing_label)
        updateDashboardNavItem(routingItem, routingIcon, routingLabel, selectedSection == DashboardNavSection.ROUTING)

        val settingsItem = root.findViewById<LinearLayout>(R.id.nav_settings_item)
        val settingsIcon = root.findViewById<ImageView>(R.id.nav_settings_icon)
        val settingsLabel = root.findViewById<TextView>(R.id.nav_settings_label)
        updateDashboardNavItem(settingsItem, settingsIcon, settingsLabel, selectedSection == DashboardNavSection.SETTINGS)

        root.findViewById<View>(R.id.nav_home_item).setOnClickListener {
            navigateToDashboard(DashboardNavSection.HOME)
        }
        root.findViewById<View>(R.id.nav_servers_item).setOnClickListener {
            navigateToDashboard(DashboardNavSection.SERVERS)
        }
        root.findViewById<View>(R.id.nav_routing_item).setOnClickListener {
            navigateToDashboard(DashboardNavSection.ROUTING)
        }
        root.findViewById<View>(R.id.nav_settings_item).setOnClickListener {
            navigateToDashboard(DashboardNavSection.SETTINGS)
        }

        val bottomNav = root.findViewById<View>(R.id.dashboard_bottom_nav)
        // Base values are read once per nav view and kept in its tag, so neither repeated inset
        // dispatches nor a rebind accumulate. For example, base padding 12px plus a 48px bottom
        // inset gives 60px on every pass.
        val base = bottomNav.getTag(R.id.dashboard_bottom_nav) as? IntArray
            ?: intArrayOf(bottomNav.paddingBottom, bottomNav.layoutParams.height)
                .also { bottomNav.setTag(R.id.dashboard_bottom_nav, it) }
        val basePaddingBottom = base[0]
        val baseHeight = base[1]
        // Adds the bottom system-bar inset to both padding and height, so the bar's background
        // reaches under the navigation bar while its items stay above it.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNav) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                basePaddingBottom + systemBars.bottom
            )
            view.layoutParams = view.layoutParams.apply {
                height = baseHeight + systemBars.bottom
            }
            // Returns the insets unconsumed so other views still receive them.
            insets
        }
        // Asks for a fresh dispatch so the listener runs even if insets were already delivered.
        ViewCompat.requestApplyInsets(bottomNav)
    }

    private fun updateDashboardNavItem(
        container: LinearLayout,
        icon: ImageView,
        label: TextView,
        selected: Boolean
    ) {
        // The selected item gets the active background, accent tint and bold label; the others get
        // a transparent background, secondary tint and normal text.
        container.setBackgroundResource(
            if (selected) R.drawable.dashboard_nav_item_active_background else android.R.color.transparent
        )
        val tintColor = ContextCompat.getColor(
            this,
            if (selected) R.color.accent_primary else R.color.text_secondary
        )
        icon.imageTintList = ColorStateList.valueOf(tintColor)
        label.setTextColor(tintColor)
        label.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun navigateToDashboard(section: DashboardNavSection) {
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities
        // above it cleared and gets this intent through onNewIntent instead of a new instance
        // being made.
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            when (section) {
                DashboardNavSection.HOME -> putExtra("dashboard_section", "home")
                // Servers has no section of its own: it opens the home section with open_servers
                // set to true.
                DashboardNavSection.SERVERS -> {
                    putExtra("dashboard_section", "home")
                    putExtra("open_servers", true)
                }
                DashboardNavSection.ROUTING -> putExtra("dashboard_section", "routing")
                DashboardNavSection.SETTINGS -> putExtra("dashboard_section", "settings")
            }
        }
        startActivity(intent)
        applyDashboardOpenTransition()
        // Finishes after starting so this screen does not stay on the back stack behind the
        // dashboard.
        finish()
    }

    /**
     * Chooses which nav item is highlighted and which extras navigateToDashboard sends.
     */
    protected enum class DashboardNavSection {
        HOME,
        SERVERS,
        ROUTING,
        SETTINGS
    }
}
