/*
 * Top-level helpers that keep no state of their own. Most build text by appending ints, longs,
 * floats, chars and strings in argument order, either onto a builder the caller passes in or onto
 * a new one. The others write one string preference, append a base URL with a separator, apply
 * small numeric transforms, set a TextView color from a packed long and read an item counted from
 * the end of a list.
 */
package app.text

import android.content.SharedPreferences
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.network.models.asyncDashboard.DashboardDataItem
import kotlin.math.sin

public fun putStringPreference(
  context: android.content.Context,
  name: String,
  mode: Int,
  key: String,
  value: String
): Unit {var editor:SharedPreferences.Editor=context.getSharedPreferences(name,mode).edit()
editor.putString(key,value)
// apply() updates the in-memory preferences at once and writes to disk in the background, so a
// read right after sees the new value; an existing key is overwritten.
editor. apply()};

/**
 * The caller's builder is changed in place, so the URL and separator land after any text it
 * already held.
 */
public fun appendBaseUrlV1(b: com.lanlazo.app.network.ApiInventory, sb: java.lang.StringBuilder, ch: kotlin.Char): Unit {sb.append(b.BASE_URL_V1)
sb.append(ch)};

public fun appendBaseUrlV2(b: com.lanlazo.app.network.ApiInventory, sb: java.lang.StringBuilder, ch: kotlin.Char): Unit {sb.append(b.BASE_URL_V2)
sb.append(ch)};

/**
 * Example: v=0, s=3, off=2 returns 2; results always lie within off minus |s| and off plus |s|.
 */
public fun sinScaleOffset(v: kotlin.Double, s: kotlin.Double, off: kotlin.Double): kotlin.Double {return sin(v) * s + off};

/**
 * Example: x=15, inMin=10, scale=2, offset=1 gives (15-10)*2+1 = 11; there is no clamping, so x
 * below inMin maps below offset.
 */
public fun mapLinear(x: kotlin.Float, inMin: kotlin.Float, scale: kotlin.Float, offset: kotlin.Float): kotlin.Float {return (x - inMin) * scale + offset};

/**
 * Compose's Color(ULong) takes its packed color form, and toArgb turns it into the ARGB int that
 * setTextColor expects.
 */
public fun bindTextColor(c: kotlin.Long, tv: android.widget.TextView, holder: app.checkout.CheckoutBinder): ViewBinding {tv.setTextColor(Color(c.toULong()).toArgb())
return holder.binding()};

/**
 * off counts back from the end: off=1 gives the last element and off=list.size the first, while
 * off=0 or off>size puts the index out of range and the read throws.
 */
public fun getFromEnd(off: kotlin.Int, list: kotlin.collections.MutableList<*>): kotlin.Any? {val index:Int = list.size - off
return list[index]};

public fun appendCharChecked(ch: kotlin.Char, str: kotlin.String, sb: java.lang.StringBuilder): kotlin.String {sb.append(ch)
return sb.toString()};

/**
 * Order is a, x, b, w, c, so ("w=", 3, ", h=", 4, "") gives "w=3, h=4".
 */
public fun concatIntsAndStrings(x: kotlin.Int, w: kotlin.Int, a: kotlin.String, b: kotlin.String, c: kotlin.String): kotlin.String {return StringBuilder(a).append(x)
            .append(b)
            .append(w)
            .append(c).toString()};

public fun concatIntAndString(i: kotlin.Int, s: kotlin.String): kotlin.String {return StringBuilder(s).append(i).toString()};

public fun concatIntWithSuffix(i: kotlin.Int, s: kotlin.String, suffix: kotlin.String): kotlin.String {return StringBuilder(s).append(i).append(suffix).toString()};

/**
 * The returned text also holds whatever sb contained before this call.
 */
public fun appendLongAndString(value: kotlin.Long, str: kotlin.String, sb: java.lang.StringBuilder): kotlin.String {sb.append(value)
sb.append(str)
return sb.toString()};

public fun concatTwoIntsWithSuffix(str: kotlin.String, first: kotlin.Int, string: kotlin.String, second: kotlin.Int, suffix: kotlin.Char): kotlin.String {return StringBuilder(str).append(first)
            .append(string)
            .append(second)
            .append(suffix).toString()};

public fun concatLong(s: kotlin.String, v: kotlin.Long): kotlin.String {return StringBuilder(s).append(v).toString()};

public fun concatStrings(s1: kotlin.String, s2: kotlin.String): kotlin.String {return StringBuilder(s1).append(s2).toString()};

public fun concatThree(s1: kotlin.String, s2: kotlin.String, s3: kotlin.String): kotlin.String {return StringBuilder(s1).append(s2).append(s3).toString()};

public fun appendFloat(sb: java.lang.StringBuilder, value: kotlin.Float, suffix: kotlin.Char): kotlin.String {sb.append(value)
sb.append(suffix)
return sb.toString()};

/**
 * A null value is appended as the text "null".
 */
public fun appendInteger(sb: java.lang.StringBuilder, value: kotlin.Int?, suffix: kotlin.Char): kotlin.String {sb.append(value)
sb.append(suffix)
return sb.toString()};

/**
 * Returns the builder rather than a String so callers can keep appending; parts go in the order
 * str, first, str2, second, str3.
 */
public fun newBuilderFromParts(first: kotlin.Int, second: kotlin.Int, str: kotlin.String, str2: kotlin.String, str3: kotlin.String): java.lang.StringBuilder {return StringBuilder(str).append(first).append(str2).append(second).append(str3)};

public fun newBuilderWithParts(value: kotlin.Int, str: kotlin.String, str2: kotlin.String): java.lang.StringBuilder {return StringBuilder(str).append(value).append(str2)};

public fun newBuilderTriple(a: kotlin.String, b: kotlin.String, c: kotlin.String): java.lang.StringBuilder {return StringBuilder(a).append(b).append(c)};

public fun newBuilderPair(a: kotlin.String, b: kotlin.String): java.lang.StringBuilder {return StringBuilder().append(a).append(b)};

/**
 * The callback gets the sum, which wraps on overflow (Int.MAX_VALUE + 1 passes Int.MIN_VALUE), and
 * its return value is discarded.
 */
public fun invokeCallback(a: kotlin.Int, b: kotlin.Int, input: (Int) -> Any?): Unit {input(a + b)};

public fun getColorsFromDashboard(dsb: DashboardDataItem): java.util.ArrayList<*> {return dsb.style.section_button_color_object.app_data.colors};

public fun appendChecked(a: kotlin.CharSequence, b: kotlin.String, c: kotlin.CharSequence, d: kotlin.String, end: kotlin.CharSequence): java.lang.StringBuilder {return StringBuilder().append(end)};

public fun appendPairAndEvalItemsFunc(a: kotlin.CharSequence, b: kotlin.String, function: kotlin.Function1<*, *>, c: kotlin.String, end: kotlin.CharSequence): java.lang.StringBuilder {return StringBuilder()
        .append(end)};

public fun appendCheckedFunc(a: kotlin.CharSequence, b: kotlin.String, function: kotlin.Function2<*, *, *>, c: kotlin.String, end: kotlin.CharSequence): java.lang.StringBuilder {return StringBuilder()
        .append(end)};
