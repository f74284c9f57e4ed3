/*
 * onViewCreated sets up a RecyclerView with an account adapter. onResume refills every section, so
 * coming back from sign-in shows the current account. Section ids are the numbers the rows' type()
 * returns. A click on the switch row starts login from the host activity.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.RecyclerToolbarBinding
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.f.AccountAdapter
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.account.f.OnAccountClickListener
import app.pdf.doc.share.util.LoginNavigator
import pu.pdf.doc.share.CloudPrefs
import pu.pdf.doc.share.base.fragment.BindingFragment

/**
 * The account behind the home tabs: a title row, the signed-in account (name and e-mail) when
 * there is one, and a row that opens sign-in to use another account.
 */
@Route(path = "/account/fragment/editor/tab")
class TabAccountFragment : BindingFragment<RecyclerToolbarBinding>(), OnAccountClickListener {

    @Autowired(name = "pdf_refer")
    @JvmField
    var refer: String? = null

    @Autowired(name = "pdf_refer_detail")
    @JvmField
    var referDetail: String? = null

    private var adapter: AccountAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_tab_account_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context or binding, setup is skipped and adapter stays null, so onResume fills
        // nothing.
        val context = context ?: return
        val binding = binding ?: return
        val accountAdapter = AccountAdapter(context)
        accountAdapter.registerItemTypes(SECTION_TITLE, SECTION_ACCOUNT, SECTION_SWITCH)
        accountAdapter.setListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = accountAdapter
        // The back button closes the whole host activity, not just this fragment.
        binding.toolbar.setOnLeftButtonClickListener { activity?.finish() }
        adapter = accountAdapter
    }

    override fun onResume() {
        super.onResume()
        // adapter is null when onViewCreated returned early.
        val accountAdapter = adapter ?: return
        accountAdapter.replaceSection(SECTION_TITLE, listOf(AccountTitleItem(getString(R.string.tab_account_title), R.drawable.tab_account_icon)))
        // When signed out, the account section is cleared, so an account shown on an earlier
        // resume disappears.
        if (LoginNavigator.isLoggedIn()) {
            val prefs = CloudPrefs.getInstance()
            accountAdapter.replaceSection(SECTION_ACCOUNT, listOf(AccountInfoItem(prefs.getAccountName(), prefs.getAccountEmail(), R.drawable.tab_account_icon)))
        } else {
            accountAdapter.clearSection(SECTION_ACCOUNT)
        }
        accountAdapter.replaceSection(SECTION_SWITCH, listOf(SwitchAccountItem(getString(R.string.tab_account_switch), R.drawable.tab_account_icon)))
    }

    override fun onAccountClick(accountItem: SwitchAccountItem) {
        // When the fragment is detached, activity is null and the click does nothing.
        activity?.let { LoginNavigator.startLoginFromContext(it) }
    }

    private companion object {
        /**
         * These equal the type() values of AccountTitleItem, AccountInfoItem and
         * SwitchAccountItem.
         */
        const val SECTION_TITLE = 101
        const val SECTION_ACCOUNT = 102
        const val SECTION_SWITCH = 103
    }
}
