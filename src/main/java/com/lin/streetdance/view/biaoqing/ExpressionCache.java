/*
 * Keeps, in static state, a table from tag-wrapped expression codes to drawable resource ids, the
 * tab titles, and an array for recently used expressions. The static initializer builds the table
 * once from the three page arrays. Callers lay out pages from the page arrays and use the table to
 * turn a code into its image. Every getter hands out the shared object itself, so any change a
 * caller makes is seen everywhere.
 */
package com.lin.streetdance.view.biaoqing;

import com.lin.streetdance.R;

import java.util.HashMap;

/**
 * 表情工具类，提供
 * 三个页面的表情文字缩写，
 * 最近使用的表情
 * 以及他们各自对应的表情图片
 */
public class ExpressionCache {

    /**
     * Only set by getPageTitle, so it stays null until that method first runs.
     */
    private static String[] pageTitle;  //每页的标题，用于顶部的标签显示

    /**
     * Each page array ends with an empty string, which is never put into the table, so looking it
     * up returns null; page_1 thus holds 21 entries, 20 codes plus the empty one.
     */
    public static final String[] page_1 = {"[jx]a1[/jx]","[jx]a2[/jx]","[jx]a3[/jx]","[jx]a4[/jx]","[jx]a5[/jx]","[jx]a6[/jx]","[jx]a7[/jx]","[jx]a8[/jx]","[jx]a9[/jx]","[jx]a10[/jx]","[jx]a11[/jx]","[jx]a12[/jx]","[jx]a13[/jx]","[jx]a14[/jx]","[jx]a15[/jx]","[jx]a16[/jx]","[jx]a17[/jx]","[jx]a18[/jx]","[jx]a19[/jx]","[jx]a20[/jx]",""};
    public static final String[] page_2 = {"[jx]a21[/jx]","[jx]a22[/jx]","[jx]a23[/jx]","[jx]a24[/jx]","[jx]a25[/jx]","[jx]a26[/jx]","[jx]a27[/jx]","[jx]a28[/jx]","[jx]a29[/jx]","[jx]a30[/jx]","[jx]a31[/jx]","[jx]a32[/jx]","[jx]a33[/jx]","[jx]a34[/jx]","[jx]a35[/jx]",""};
    public static final String[] page_3 = {"[jx]a36[/jx]",""};

    //存储所有表情文字对应表情图片的Map集合
    private static HashMap<String ,Integer> allExpressionTable = new HashMap<>();
    //存储最近用过的表情文字的数组
    private static String[] recentExpression;

    static {
        // Keys are taken from the page arrays by index, so reordering or inserting entries in a
        // page array changes which image each code gets; 36 codes are mapped in all.
        allExpressionTable.put(page_1[0], R.drawable.a1);
        allExpressionTable.put(page_1[1], R.drawable.a2);
        allExpressionTable.put(page_1[2], R.drawable.a3);
        allExpressionTable.put(page_1[3], R.drawable.a4);
        allExpressionTable.put(page_1[4], R.drawable.a5);
        allExpressionTable.put(page_1[5], R.drawable.a6);
        allExpressionTable.put(page_1[6], R.drawable.a7);
        allExpressionTable.put(page_1[7], R.drawable.a8);
        allExpressionTable.put(page_1[8], R.drawable.a9);
        allExpressionTable.put(page_1[9], R.drawable.a10);
        allExpressionTable.put(page_1[10], R.drawable.a11);
        allExpressionTable.put(page_1[11], R.drawable.a12);
        allExpressionTable.put(page_1[12], R.drawable.a13);
        allExpressionTable.put(page_1[13], R.drawable.a14);
        allExpressionTable.put(page_1[14], R.drawable.a15);
        allExpressionTable.put(page_1[15], R.drawable.a16);
        allExpressionTable.put(page_1[16], R.drawable.a17);
        allExpressionTable.put(page_1[17], R.drawable.a18);
        allExpressionTable.put(page_1[18], R.drawable.a19);
        allExpressionTable.put(page_1[19], R.drawable.a20);
        allExpressionTable.put(page_2[0], R.drawable.a21);
        allExpressionTable.put(page_2[1], R.drawable.a22);
        allExpressionTable.put(page_2[2], R.drawable.a23);
        allExpressionTable.put(page_2[3], R.drawable.a24);
        allExpressionTable.put(page_2[4], R.drawable.a25);
        allExpressionTable.put(page_2[5], R.drawable.a26);
        allExpressionTable.put(page_2[6], R.drawable.a27);
        allExpressionTable.put(page_2[7], R.drawable.a28);
        allExpressionTable.put(page_2[8], R.drawable.a29);
        allExpressionTable.put(page_2[9], R.drawable.a30);
        allExpressionTable.put(page_2[10], R.drawable.a31);
        allExpressionTable.put(page_2[11], R.drawable.a32);
        allExpressionTable.put(page_2[12], R.drawable.a33);
        allExpressionTable.put(page_2[13], R.drawable.a34);
        allExpressionTable.put(page_2[14], R.drawable.a35);
        allExpressionTable.put(page_3[0], R.drawable.a36);

        // Sized 21 to match page_1's length; every slot starts null and nothing here fills it.
        recentExpression = new String[21];
    }

    /**
     * Built on the first call, after which the same array is returned every time.
     */
    public static String[] getPageTitle(){
        if (null == pageTitle){
            pageTitle = new String[]{"最近","表情","表二"};
        }
        return pageTitle;
    }



    /**
     * Returns the array itself, not a copy, so writes by one caller are visible to all others.
     */
    public static String[] getRecentExpression(){
        return recentExpression;
    }

    /**
     * The live table is returned, so a put or remove by a caller alters lookups for everyone.
     */
    public static HashMap<String,Integer> getAllExpressionTable(){
        return allExpressionTable;
    }
}
