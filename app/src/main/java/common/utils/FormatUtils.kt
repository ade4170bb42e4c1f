package common.utils

import java.text.DecimalFormat

/**
 * DecimalFormat uses the default locale's symbols, so the grouping separator is not always a
 * comma.
 */
object FormatUtils {

    /** The number with grouping separators: 1234 reads "1,234". */
    fun toNumberCurrency(number: Int): String = DecimalFormat("#,##0").format(number)
}
