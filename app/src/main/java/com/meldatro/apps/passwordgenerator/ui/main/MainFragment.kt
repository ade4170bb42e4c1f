/*
 * Builds random passwords from the character categories the user checks and the length set on the
 * slider. It saves those choices both to preferences and to a shared CalculationData.
 * onViewCreated attaches the listeners first, and restoreSettings then pushes stored values into
 * the slider and checkboxes, so those listeners fill selectedChars and calculationData. The first
 * password is posted when the fragment is resumed and marked visible; later ones come from the
 * generate button. Each password is stored in calculationData, which is turned into JSON and
 * inserted into Room on a background coroutine.
 */
package com.meldatro.apps.passwordgenerator.ui.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import androidx.core.widget.NestedScrollView

import com.meldatro.apps.passwordgenerator.R
import com.meldatro.apps.passwordgenerator.data.CalculationData
import com.meldatro.apps.passwordgenerator.databinding.FragmentMainBinding
import com.meldatro.apps.passwordgenerator.room.database.DatabaseManager
import com.meldatro.apps.passwordgenerator.room.entity.ResultData
import com.meldatro.apps.passwordgenerator.ui.base.BaseFragment

import common.utils.CommonUtils

import java.security.SecureRandom

import kotlin.random.asKotlinRandom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Because the fragment is the checkbox listener itself, all four category boxes share
 * onCheckedChanged, which tells them apart by comparing against the binding's views.
 */
class MainFragment : BaseFragment<FragmentMainBinding, MainViewModel>(R.layout.fragment_main, MainViewModel::class), CompoundButton.OnCheckedChangeListener{

    companion object Factory {
        fun newInstance(): MainFragment {
            val args = Bundle()           // 아규먼트 묶어두고
            val fragment = MainFragment()
            fragment.arguments = args     // 아규먼트 부착
            return fragment               // 프래그먼트 리턴
        }
    }

    /**
     * These are the candidate pools: 9 symbols, 26 lower-case letters, 26 upper-case letters and
     * 10 digits, 71 characters when all four are selected.
     */
    private val symbols = listOf('@', '$', '!', '%', '*', '#', '?', '&', '.')
    private val lowerCaseRange = 'a'..'z'
    private val upperCaseRange = 'A'..'Z'
    private val digitRange = '0'..'9'

    /**
     * This is the pool the password draws from. updateCheckboxStates rebuilds it on every checkbox
     * change, so it matches the boxes as of the last change, and buildPasswordFromChars reads it.
     */
    private var selectedChars = mutableListOf<Char>()
    /**
     * Shared by generatePassword and by the slider and checkbox listeners, and replaced as a whole
     * by setCalculationData.
     */
    private var calculationData: CalculationData = CalculationData()

    override fun onResume()
    {
        super.onResume()
        // A page not marked visible skips generation; setUserVisibleHint calls back here once it
        // becomes visible.
        if (!userVisibleHint) return
        scheduleGeneration()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This runs only when the fragment is already resumed. If it is not, the real onResume
        // checks the hint itself later.
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Listeners are attached before restoreSettings sets widget values, so restored values
        // pass through the same listeners as user changes.
        initViewModel()
        setupClickListeners()
        bindCheckboxListeners()
        setupNoop()
        restoreSettings()
    }

    fun setCalculationData(calculationData: CalculationData?){
        this.calculationData = calculationData!!
        Timber.d("calculatorDataSetting : $calculationData")

        // The widget updates run on the main dispatcher. Each checkbox or slider assignment that
        // changes a value fires its listener, which saves that value to preferences and
        // calculationData and rebuilds the character pool.
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Main) {
                getBinding()?.symbolsCheckBox?.isChecked = this@MainFragment.calculationData.passwordSymbols
                getBinding()?.lowerCaseLetterCheckBox?.isChecked = this@MainFragment.calculationData.passwordLowerCaseLetter
                getBinding()?.upperCaseLetterCheckBox?.isChecked = this@MainFragment.calculationData.passwordUpperCaseLetter
                getBinding()?.digitsCheckBox?.isChecked = this@MainFragment.calculationData.passwordDigits
                getBinding()?.passwordLengthSlider?.value = this@MainFragment.calculationData.passwordLength.toFloat()
                getBinding()?.passwordText?.text = this@MainFragment.calculationData.password
            }
        }
    }

    private fun bindCheckboxListeners() {
        getBinding()?.symbolsCheckBox?.setOnCheckedChangeListener(this)
        getBinding()?.lowerCaseLetterCheckBox?.setOnCheckedChangeListener(this)
        getBinding()?.upperCaseLetterCheckBox?.setOnCheckedChangeListener(this)
        getBinding()?.digitsCheckBox?.setOnCheckedChangeListener(this)
    }

    private fun setupClickListeners() {
        getBinding()?.generateButton?.setOnClickListener(::onGenerateClicked)
        getBinding()?.copyButton?.setOnClickListener(::copyPassword)
        getBinding()?.scrollArrowView?.setOnClickListener { scrollToTop() }
    }



    private fun scheduleGeneration() {
        if (isInitialized()) return      // 이미 예약된 결과가 있으면 생략(중복 방지)
        setInitialized(true)
        // The 0 ms delay queues the update behind the work the main thread is running now, instead
        // of running it inline.
        Handler(Looper.getMainLooper()).postDelayed({ getBinding()?.passwordText?.text = generatePassword() }, 0L)
    }

    private fun generatePassword() : String{
        // The length comes from the stored preference inside buildPasswordFromChars, not from
        // calculationData.
        val password = buildPasswordFromChars()

        Timber.d("password")
        calculationData.password = password
        calculationData.startCalculationResult(requireContext())
        // The insert runs off the main thread. The password is returned right away and does not
        // wait for the write to finish.
        // Taken here, so the insert still runs if the fragment is detached before it starts.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.Default).launch {
            val roomData = ResultData()
            val resultJson = calculationData.toJsonString()

            // Only the JSON length is logged, never its content.
            Timber.d("resultJson : %d chars", resultJson?.length)
            roomData.resultJson = resultJson
            val roomDatabase = DatabaseManager.getInstance(appContext)
            roomDatabase?.resultDao()?.insert(roomData)
            withContext(Dispatchers.Main) {
            }
        }
        return password
    }

    private fun restoreSettings() {
        attachScrollListener()
        getBinding()?.passwordLengthSlider?.addOnChangeListener { slider, value, fromUser ->
            Timber.d("value : %f, percent : %f", value, 1.0f - value / 100.0f)
            // The value is truncated to Int. For example, 12.0 gives length 12 and the label
            // "<password_length> : 12". The length is saved to preferences right away, which is
            // where buildPasswordFromChars reads it.
            val length = value.toInt()
            val lengthText = StringBuffer().append(getString(R.string.password_length)).append(" : ").append(length)
            getBinding()?.passwordLengthText?.text = lengthText.toString()
            calculationData.passwordLength = length
            CommonUtils.setPrefInt(requireContext(), "PASSWORD_LENGTH", length)
        }
        getBinding()?.passwordLengthSlider?.setLabelFormatter { value -> StringBuffer().append(value.toInt()).toString() }
        // The value is set after the listener is added, so it fires when the value changes. The
        // text, calculationData and preference are then all filled from the stored length, which
        // defaults to 4.
        getBinding()?.passwordLengthSlider?.value = CommonUtils.getPrefInt(requireContext(), "PASSWORD_LENGTH", 4).toFloat()

        // Each category defaults to checked when nothing is stored. Checking a box runs
        // onCheckedChanged, which refills selectedChars; a box that stays unchecked runs nothing, so
        // calculationData takes each stored value here as well.
        val symbolsChecked = CommonUtils.getPrefBoolean(requireContext(), "PASSWORD_SYMBOLS", true)
        getBinding()?.symbolsCheckBox?.isChecked = symbolsChecked
        calculationData.passwordSymbols = symbolsChecked

        val lowerLetterChecked = CommonUtils.getPrefBoolean(requireContext(), "PASSWORD_LOWER_CASE_LETTER", true)
        getBinding()?.lowerCaseLetterCheckBox?.isChecked = lowerLetterChecked
        calculationData.passwordLowerCaseLetter = lowerLetterChecked

        val upperLetterChecked = CommonUtils.getPrefBoolean(requireContext( ), "PASSWORD_UPPER_CASE_LETTER", true)
        getBinding()?.upperCaseLetterCheckBox?.isChecked = upperLetterChecked
        calculationData.passwordUpperCaseLetter = upperLetterChecked

        val digitsChecked = CommonUtils.getPrefBoolean(requireContext(), "PASSWORD_DIGITS", true)
        getBinding()?.digitsCheckBox?.isChecked = digitsChecked
        calculationData.passwordDigits = digitsChecked
    }

    private fun setupNoop() {

    }

    private fun attachScrollListener() {
        getBinding()?.scrollView?.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // 300 이상 스크롤되면 화살표 표시
            if (scrollY > 300) {
                getBinding()?.scrollArrowView?.setVisibleArrow(View.VISIBLE)
            } else {
                getBinding()?.scrollArrowView?.setVisibleArrow(View.GONE)
            }
        }
    }

    fun buildPasswordFromChars(): String {
        // Each character is drawn on its own and uniformly from selectedChars, using a
        // SecureRandom source. Repeats are allowed, and a selected category may not appear at all.
        // With all four selected, each position is a letter with odds of 52 in 71.
        val length = CommonUtils.getPrefInt(requireContext(), "PASSWORD_LENGTH", 4)
        val random = SecureRandom().asKotlinRandom()

        return List(length) {
            selectedChars.random(random)
        }.joinToString("")
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            // when compares each binding view by equality, and a view that matches none does
            // nothing. In every branch the pool is rebuilt before the preference is saved.
            getBinding()?.symbolsCheckBox -> {
                updateCheckboxStates()
                CommonUtils.setPrefBoolean(requireContext(), "PASSWORD_SYMBOLS", isChecked)
                calculationData.passwordSymbols = isChecked
            }
            getBinding()?.lowerCaseLetterCheckBox -> {
                updateCheckboxStates()
                CommonUtils.setPrefBoolean(requireContext(), "PASSWORD_LOWER_CASE_LETTER", isChecked)
                calculationData.passwordLowerCaseLetter = isChecked
            }
            getBinding()?.upperCaseLetterCheckBox -> {
                updateCheckboxStates()
                CommonUtils.setPrefBoolean(requireContext(), "PASSWORD_UPPER_CASE_LETTER", isChecked)
                calculationData.passwordUpperCaseLetter = isChecked
            }
            getBinding()?.digitsCheckBox -> {
                updateCheckboxStates()
                CommonUtils.setPrefBoolean(requireContext(), "PASSWORD_DIGITS", isChecked)
                calculationData.passwordDigits = isChecked
            }
        }
    }

    fun copyPassword(v: View)
    {
        // This reads the displayed text rather than calculationData, so it copies what the user
        // sees.
        val password = getBinding()?.passwordText?.text.toString()

        // 비밀번호가 비어있지 않다면 클립보드에 복사
        if (!TextUtils.isEmpty(password)) {
            CommonUtils.copyToClipboard(requireContext(), password)
            CommonUtils.showToast(requireContext(), getString(R.string.copied_clipboard))
        }
    }

    fun onGenerateClicked(view: View){
        // The new password is shown at once, while the Room insert started inside generatePassword
        // may still be running.
        val resultPassword = generatePassword()
        getBinding()?.passwordText?.text = resultPassword
    }

    fun updateCheckboxStates() {
        // These are read inside onCheckedChanged, after the change, so they hold the new states.
        val symbolsChecked = getBinding()?.symbolsCheckBox?.isChecked
        val lowerChecked = getBinding()?.lowerCaseLetterCheckBox?.isChecked
        val upperChecked = getBinding()?.upperCaseLetterCheckBox?.isChecked
        val digitsChecked = getBinding()?.digitsCheckBox?.isChecked

        // The pool is cleared and rebuilt in a fixed order: symbols, lower, upper, digits. For
        // example, lower plus digits gives 36 characters.
        selectedChars.clear()
        var selectedCount = 0
        // 체크된 조건에 따라 랜덤 추출 대상 문자열 추가
        if (symbolsChecked == true) {
            selectedChars.addAll(symbols)
            selectedCount++
        }
        if (lowerChecked == true) {
            selectedChars.addAll(lowerCaseRange)
            selectedCount++
        }
        if (upperChecked == true) {
            selectedChars.addAll(upperCaseRange)
            selectedCount++
        }
        if (digitsChecked == true) {
            selectedChars.addAll(digitRange)
            selectedCount++
        }
        // 하나만 체크된 경우 해당 체크박스를 비활성화해 해제를 막음
        if (selectedCount == 1) {
            if (symbolsChecked == true) {
                getBinding()?.symbolsCheckBox?.setEnabled(false)
            }else if (lowerChecked == true) {
                getBinding()?.lowerCaseLetterCheckBox?.setEnabled(false)
            }else if (upperChecked == true) {
                getBinding()?.upperCaseLetterCheckBox?.setEnabled(false)
            }else if (digitsChecked == true) {
                getBinding()?.digitsCheckBox?.setEnabled(false)
            }
        } else {
            // When zero, two or more boxes are checked, all four are enabled again, including a
            // box that was disabled while it was the only one checked.
            getBinding()?.symbolsCheckBox?.setEnabled(true)
            getBinding()?.lowerCaseLetterCheckBox?.setEnabled(true)
            getBinding()?.upperCaseLetterCheckBox?.setEnabled(true)
            getBinding()?.digitsCheckBox?.setEnabled(true)
        }
    }

    fun scrollToTop() {
        // Scrolling to (0, 0) also makes the scroll listener hide the arrow once scrollY drops to
        // 300 or below.
        getBinding()?.scrollView?.smoothScrollTo(0, 0)
    }

}
