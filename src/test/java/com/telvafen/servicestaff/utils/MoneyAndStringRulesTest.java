/*
 * Each test passes literal inputs to one or a few static helpers of MaStringUtil, Utils,
 * StringUtils and UrlUtil and compares the exact text, number or flag they return. A change to
 * rounding, padding, masking or emptiness rules therefore shows up as a failed assertion. No test
 * keeps state, so they can run in any order.
 */
package com.telvafen.servicestaff.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/**
 * Money formatting and the string checks that orders, cards and forms rely on.
 */
public class MoneyAndStringRulesTest {

    @Test
    public void consumeFormatKeepsTheGivenDecimalsWithoutGrouping() {
        // The amount is padded to the requested number of decimals, and even ten integer digits
        // get no thousands separator.
        assertEquals("30.00", MaStringUtil.consumeFormat("30", 2));
        assertEquals("1234567890.00", MaStringUtil.consumeFormat("1234567890", 2));
    }

    @Test
    public void consumeFormatRoundsHalfUp() {
        // 12.345 sits exactly on the half, so half-up gives 12.35, while half-even would give
        // 12.34; this first line is the one that tells the two modes apart. 12.344 is below the
        // half and drops to 12.34 either way.
        assertEquals("12.35", MaStringUtil.consumeFormat("12.345", 2));
        assertEquals("12.34", MaStringUtil.consumeFormat("12.344", 2));
    }

    @Test
    public void consumeFormatKeepsTheMinusSignOfANegativeAmount() {
        // SubsidyDetailAdapter strips this sign itself before adding its own "-￥".
        assertEquals("-5.00", MaStringUtil.consumeFormat("-5", 2));
    }

    @Test
    public void consumeFormatTreatsAMissingAmountAsZero() {
        // Both null and the empty string must give zero with the requested decimals rather than
        // throw.
        assertEquals("0.00", MaStringUtil.consumeFormat(null, 2));
        assertEquals("0.00", MaStringUtil.consumeFormat("", 2));
    }

    @Test
    public void amountKeep2DecimalPadsToCents() {
        // A single decimal digit is padded with a trailing zero to two places.
        assertEquals("12.50", Utils.amountKeep2Decimal("12.5"));
    }

    @Test
    public void setMoneyRoundsToCents() {
        // A delta of 0 demands exact double equality, so the result must be the very double that
        // the literal 100.01 or 19.99 denotes: 100.005 goes up and 19.994 goes down.
        assertEquals(100.01, StringUtils.setMoney(100.005), 0);
        assertEquals(19.99, StringUtils.setMoney(19.994), 0);
    }

    @Test
    public void formatIntegerGivesChineseNumerals() {
        // Tens from 10 to 19 drop the leading 一 (10 is 十, 12 is 十二), and a zero inside the number
        // is read once as 零. So 105 becomes 一百零五, and 1010 becomes 一千零一十, where the tens keep
        // their 一.
        assertEquals("一", MaStringUtil.formatInteger(1));
        assertEquals("十", MaStringUtil.formatInteger(10));
        assertEquals("十二", MaStringUtil.formatInteger(12));
        assertEquals("二十", MaStringUtil.formatInteger(20));
        assertEquals("一百零五", MaStringUtil.formatInteger(105));
        assertEquals("一千零一十", MaStringUtil.formatInteger(1010));
    }

    @Test
    public void mobileAndLandLineNumbersAreAccepted() {
        // An 11-digit mobile starting with 13 is accepted, and so is a landline written with or
        // without a hyphen after its area code.
        assertTrue(MaStringUtil.isMobileOrPhone("13812345678"));
        assertTrue(MaStringUtil.isMobileOrPhone("0592-5551234"));
        assertTrue(MaStringUtil.isMobileOrPhone("05925551234"));
    }

    @Test
    public void malformedPhoneNumbersAreRejected() {
        // These are rejected in turn: a second digit of 2, ten digits, twelve digits, and the
        // empty string.
        assertFalse(MaStringUtil.isMobileOrPhone("12812345678"));
        assertFalse(MaStringUtil.isMobileOrPhone("1381234567"));
        assertFalse(MaStringUtil.isMobileOrPhone("138123456789"));
        assertFalse(MaStringUtil.isMobileOrPhone(""));
    }

    @Test
    public void jsonIsEmptyCountsBlankAndNullTextAsEmpty() {
        // Whitespace-only text and the literal text null count as empty, but the text 0 is a real
        // value.
        assertTrue(MaStringUtil.jsonIsEmpty(null));
        assertTrue(MaStringUtil.jsonIsEmpty("  "));
        assertTrue(MaStringUtil.jsonIsEmpty("null"));
        assertFalse(MaStringUtil.jsonIsEmpty("0"));
    }

    @Test
    public void isEmptyCountsOnlyNullAndZeroLengthAsEmpty() {
        // Unlike jsonIsEmpty, only null and zero-length text count as empty here, so a space and
        // the word null do not. A non-string 0 is not empty either.
        assertTrue(MaStringUtil.isEmpty(null));
        assertTrue(MaStringUtil.isEmpty(""));
        assertFalse(MaStringUtil.isEmpty(" "));
        assertFalse(MaStringUtil.isEmpty("null"));
        assertFalse(MaStringUtil.isEmpty(0));
    }

    @Test
    public void stringUtilsIsEmptyCountsJoinedNullAsEmpty() {
        String missing = null;
        // In Java, joining a null String with "" gives the four letters null, and this isEmpty has
        // to treat that text as empty. It also counts a lone space as empty, but not 0.0.
        assertTrue(StringUtils.isEmpty(missing + ""));
        assertTrue(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmpty("0.0"));
    }

    @Test
    public void stringsIsEmptyJoinsOnlyFilledParts() {
        assertEquals("", MaStringUtil.stringsIsEmpty((String) null));
        // stringsIsEmpty skips null and keeps each part as it is, trailing space included, adding
        // no separator of its own. stringsAdd also drops empty parts and the text null.
        assertEquals("福建省 厦门市", MaStringUtil.stringsIsEmpty("福建省 ", "厦门市", null));
        assertEquals("福建省厦门市思明区", MaStringUtil.stringsAdd("福建省", "厦门市", "", "null", "思明区"));
    }

    @Test
    public void list2StringJoinsWithTheSeparator() {
        assertEquals("a,b,c", MaStringUtil.list2String(Arrays.asList("a", "b", "c"), ','));
        // An empty list gives an empty string with no separator.
        assertEquals("", MaStringUtil.list2String(Arrays.<String>asList(), ','));
    }

    @Test
    public void phoneNumbersAreMaskedInTheMiddle() {
        // The four digits after the first three are masked. A comma-separated list is masked
        // number by number and rejoined with commas, the array form masks each element, and null
        // comes back as null.
        assertEquals("138****5678", Utils.getHideMobilePhone("13812345678"));
        assertEquals("138****5678,139****4321", Utils.getHideMobilePhone("13812345678,13987654321"));
        assertArrayEquals(new String[]{"138****5678", "139****4321"},
                Utils.getHideMobilePhoneArray(new String[]{"13812345678", "13987654321"}));
        assertNull(Utils.getHideMobilePhone(null));
    }

    @Test
    public void idCardNumbersKeepFirstSixAndLastFour() {
        // An 18-character ID keeps its first six and last four characters; the eight between them
        // become asterisks.
        assertEquals("350102********1234", Utils.getHideIdCardNo("350102199001011234"));
    }

    @Test
    public void saveAppendUnitSkipsEmptyValues() {
        // The unit is appended to a filled value and null gives an empty string. With the
        // three-argument form, the text null gives the fallback instead.
        assertEquals("70岁", Utils.saveAppendUnit("70", "岁"));
        assertEquals("", Utils.saveAppendUnit(null, "岁"));
        assertEquals("-", Utils.saveAppendUnit("null", "岁", "-"));
    }

    @Test
    public void onlyHttpAddressesAreUrls() {
        // Only the http and https schemes count as URLs; a local file path does not.
        assertTrue(StringUtils.isUrl("http://localhost/a.jpg"));
        assertTrue(StringUtils.isUrl("https://localhost/a.jpg"));
        assertFalse(StringUtils.isUrl("/storage/emulated/0/servicestaff/1.jpg"));
    }

    @Test
    public void passwordNeedsLettersAndDigits() {
        // All three inputs are eight characters long, so only the mix matters: letters alone or
        // digits alone fail.
        assertTrue(StringUtils.ispsd("abc12345"));
        assertFalse(StringUtils.ispsd("abcdefgh"));
        assertFalse(StringUtils.ispsd("12345678"));
    }

    @Test
    public void hoursTextMustBeANumber() {
        // Decimal and integer text count as numbers, while a trailing unit and null do not.
        assertTrue(Utils.isNum("1.5"));
        assertTrue(Utils.isNum("3"));
        assertFalse(Utils.isNum("1.5h"));
        assertFalse(Utils.isNum(null));
    }

    @Test
    public void customItemNamesMustBeChinese() {
        // Every character must be Chinese, so one Latin letter fails, and so does the empty
        // string.
        assertTrue(Utils.isChinese("理发"));
        assertFalse(Utils.isChinese("理发a"));
        assertFalse(Utils.isChinese(""));
    }

    @Test
    public void urlEncodeUsesUtf8FormEncoding() {
        // Form encoding turns a space into + and & into %26, and a Chinese character becomes its
        // three UTF-8 bytes, each one percent-encoded.
        assertEquals("a+b%26c", UrlUtil.urlEncode_address("a b&c"));
        assertEquals("%E5%BC%A0", UrlUtil.urlEncode_address("张"));
    }
}
