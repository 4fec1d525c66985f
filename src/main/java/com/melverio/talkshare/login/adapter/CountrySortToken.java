/*
 * Groups short spelling, full spelling and name strings, each defaulting to empty.
 */
package com.melverio.talkshare.login.adapter;

public class CountrySortToken {
    public String simpleSpell = "";//简单的拼音名字
    public String wholeSpell = "";//完整的拼音名字
    public String chName = "";//名字
}
