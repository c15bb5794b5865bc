/*
 * Maps Android style and theme resource names in package com.kakao.topkber to the integer IDs that
 * resource-taking APIs accept, such as Context.setTheme, TextView.setTextAppearance or a Dialog
 * theme argument. There are no methods and no mutable state. Each member is a constant that
 * callers read by name. Every value shares the prefix 0x7f0a, so only the low 16 bits tell the
 * entries apart. The names follow the usual Android resource convention, in which a dot in a style
 * name becomes an underscore in the field name.
 */
package com.kakao.topkber;

/**
 * The class is final and holds only static fields, so it is never subclassed and an instance would
 * carry no data. Every field is a public static final int set from a literal, which makes it a
 * compile-time constant that javac copies into each class that reads it. If a value here changes,
 * every caller must be recompiled or it keeps the old number. Fields are listed in plain ASCII
 * order of their names, not in order of value, so the next ID cannot be found by looking at
 * neighbouring lines.
 */
public final class R$style {
    /**
     * Under the 0x7fTTEEEE layout of Android resource IDs, 0x7f is the application package, 0x0a
     * is the type shared by every field in this class, and the low four hex digits are the entry.
     * Here the entry is 0x007e, 126 in decimal. AlertDialog_AppCompat_Light on the next line is
     * one higher at 0x007f, but that adjacency comes from the values themselves, not from the
     * alphabetical order.
     */
    public static final int AlertDialog_AppCompat=0x7f0a007e;
    public static final int AlertDialog_AppCompat_Light=0x7f0a007f;
    /**
     * AnimBottom (0x0080) sorts after AlertDialog_AppCompat_Light (0x007f) but before
     * Animation_AppCompat_Dialog (0x0081). This is because ASCII compares "AnimB" with "Anima" and
     * 'B' (0x42) is below 'a' (0x61). Uppercase letters therefore come before lowercase at the
     * same position, and the same rule explains the order throughout the class.
     */
    public static final int AnimBottom=0x7f0a0080;
    /**
     * AnimationPreview is listed before Animation_AppCompat_Dialog but has the larger value,
     * 0x0083 against 0x0081. "Animationp" and "Animation_" differ at 'P' (0x50) versus '_' (0x5F),
     * so the name without the underscore sorts first even though its entry was numbered later.
     */
    public static final int AnimationPreview=0x7f0a0083;
    public static final int Animation_AppCompat_Dialog=0x7f0a0081;
    public static final int Animation_AppCompat_DropDownUp=0x7f0a0082;
    public static final int AppBaseTheme=0x7f0a0084;
    public static final int AppTheme=0x7f0a0085;
    /**
     * The Base_ fields are style names whose equivalents without the prefix appear further down.
     * For example, Base_AlertDialog_AppCompat is 0x0086 and AlertDialog_AppCompat is 0x007e. The
     * pairs are distinct resources with distinct IDs, so passing one where the other is meant
     * selects a different style even though the names look alike.
     */
    public static final int Base_AlertDialog_AppCompat=0x7f0a0086;
    public static final int Base_AlertDialog_AppCompat_Light=0x7f0a0087;
    public static final int Base_Animation_AppCompat_Dialog=0x7f0a0088;
    public static final int Base_Animation_AppCompat_DropDownUp=0x7f0a0089;
    /**
     * Base_Dialog has entry 0x00b3, well above the 0x0086–0x008b run around it. Its neighbours in
     * name order say nothing about its value.
     */
    public static final int Base_Dialog=0x7f0a00b3;
    /**
     * Another case where name order and value order disagree.
     * Base_DialogWindowTitleBackground_AppCompat (0x008b) is listed before
     * Base_DialogWindowTitle_AppCompat (0x008a) because 'B' (0x42) sorts below '_' (0x5F), yet it
     * holds the higher entry.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat=0x7f0a008b;
    public static final int Base_DialogWindowTitle_AppCompat=0x7f0a008a;
    /**
     * Base_TextAppearance_AppCompat starts a run from 0x0030 to 0x0042 that mostly rises with the
     * names. The _Inverse variants break the run with much lower entries between 0x0005 and
     * 0x000a, so a sorted slice of names does not give a contiguous range of IDs.
     */
    public static final int Base_TextAppearance_AppCompat=0x7f0a0030;
    public static final int Base_TextAppearance_AppCompat_Body1=0x7f0a0031;
    public static final int Base_TextAppearance_AppCompat_Body2=0x7f0a0032;
    /**
     * Base_TextAppearance_AppCompat_Button is 0x001a, below every other non-Inverse text
     * appearance entry in this block. It is an example of why code must refer to these constants
     * by name rather than by offsets from a known neighbour.
     */
    public static final int Base_TextAppearance_AppCompat_Button=0x7f0a001a;
    public static final int Base_TextAppearance_AppCompat_Caption=0x7f0a0033;
    public static final int Base_TextAppearance_AppCompat_Display1=0x7f0a0034;
    public static final int Base_TextAppearance_AppCompat_Display2=0x7f0a0035;
    public static final int Base_TextAppearance_AppCompat_Display3=0x7f0a0036;
    public static final int Base_TextAppearance_AppCompat_Display4=0x7f0a0037;
    public static final int Base_TextAppearance_AppCompat_Headline=0x7f0a0038;
    /**
     * The _Inverse variants in this block take entries 0x0005 through 0x000a in name order:
     * Inverse 0x0005, Large_Inverse 0x0006, Medium_Inverse 0x0007, Small_Inverse 0x0008,
     * Subhead_Inverse 0x0009 and Title_Inverse 0x000a.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse=0x7f0a0005;
    public static final int Base_TextAppearance_AppCompat_Large=0x7f0a0039;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x7f0a0006;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0a003a;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0a003b;
    public static final int Base_TextAppearance_AppCompat_Medium=0x7f0a003c;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x7f0a0007;
    public static final int Base_TextAppearance_AppCompat_Menu=0x7f0a003d;
    public static final int Base_TextAppearance_AppCompat_SearchResult=0x7f0a008c;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0a003e;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x7f0a003f;
    public static final int Base_TextAppearance_AppCompat_Small=0x7f0a0040;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x7f0a0008;
    public static final int Base_TextAppearance_AppCompat_Subhead=0x7f0a0041;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x7f0a0009;
    public static final int Base_TextAppearance_AppCompat_Title=0x7f0a0042;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x7f0a000a;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0a0043;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0a0044;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0a0045;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0a0046;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0a0047;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0a0048;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0a0049;
    public static final int Base_TextAppearance_AppCompat_Widget_Button=0x7f0a004a;
    /**
     * Base_TextAppearance_AppCompat_Widget_Button_Inverse is 0x007a, apart from the 0x004a of the
     * plain Widget_Button entry just above it.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=0x7f0a007a;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x7f0a008d;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0a004b;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0a004c;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x7f0a004d;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x7f0a004e;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0a008e;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0a004f;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0a0050;
    /**
     * Base_ThemeOverlay entries run from 0x0097 to 0x009b. They sort before Base_Theme_ because
     * 'O' (0x4F) is below '_' (0x5F) in "ThemeO" against "Theme_", even though the Base_Theme_
     * values listed next start lower, at 0x0051.
     */
    public static final int Base_ThemeOverlay_AppCompat=0x7f0a0097;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x7f0a0098;
    public static final int Base_ThemeOverlay_AppCompat_Dark=0x7f0a0099;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0a009a;
    public static final int Base_ThemeOverlay_AppCompat_Light=0x7f0a009b;
    /**
     * Theme IDs like this one are what Context.setTheme or a themed Dialog constructor expect. A
     * style ID meant only for text appearance is still an int of the same type, so the compiler
     * cannot catch a mix-up between the two kinds.
     */
    public static final int Base_Theme_AppCompat=0x7f0a0051;
    public static final int Base_Theme_AppCompat_CompactMenu=0x7f0a008f;
    public static final int Base_Theme_AppCompat_Dialog=0x7f0a000b;
    /**
     * The DialogWhenLarge variants have very low entries: 0x0002 here and 0x0003 for the Light
     * variant below. This sits next to Base_Widget_Spinner_Underlined at 0x0004.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge=0x7f0a0002;
    public static final int Base_Theme_AppCompat_Dialog_Alert=0x7f0a0090;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x7f0a0091;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth=0x7f0a0092;
    public static final int Base_Theme_AppCompat_Light=0x7f0a0052;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x7f0a0093;
    public static final int Base_Theme_AppCompat_Light_Dialog=0x7f0a000c;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x7f0a0003;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert=0x7f0a0094;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x7f0a0095;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=0x7f0a0096;
    /**
     * Names with a V and a number after Base_, such as V11, V12, V21, V22, V23 and V7, are
     * separate constants with their own IDs. Code that picks one directly bypasses whatever
     * version choice the resource system would make for the unqualified name.
     */
    public static final int Base_V11_Theme_AppCompat_Dialog=0x7f0a000d;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog=0x7f0a000e;
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView=0x7f0a0016;
    public static final int Base_V12_Widget_AppCompat_EditText=0x7f0a0017;
    /**
     * The Base_V21 through Base_V23 theme entries are grouped by value, 0x0053–0x0056 and
     * 0x0078–0x007c. They are not spread evenly across the version suffixes.
     */
    public static final int Base_V21_Theme_AppCompat=0x7f0a0053;
    public static final int Base_V21_Theme_AppCompat_Dialog=0x7f0a0054;
    public static final int Base_V21_Theme_AppCompat_Light=0x7f0a0055;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x7f0a0056;
    public static final int Base_V22_Theme_AppCompat=0x7f0a0078;
    public static final int Base_V22_Theme_AppCompat_Light=0x7f0a0079;
    public static final int Base_V23_Theme_AppCompat=0x7f0a007b;
    public static final int Base_V23_Theme_AppCompat_Light=0x7f0a007c;
    /**
     * The Base_V7 block has the consecutive entries 0x009c to 0x00a1 across six names, and that
     * sequence follows their alphabetical order.
     */
    public static final int Base_V7_Theme_AppCompat=0x7f0a009c;
    public static final int Base_V7_Theme_AppCompat_Dialog=0x7f0a009d;
    public static final int Base_V7_Theme_AppCompat_Light=0x7f0a009e;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog=0x7f0a009f;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=0x7f0a00a0;
    public static final int Base_V7_Widget_AppCompat_EditText=0x7f0a00a1;
    /**
     * Base_Widget_AppCompat entries mix two value bands, 0x0057–0x0074 and 0x00a2–0x00b1, so being
     * alphabetical neighbours says nothing about whether two of these IDs are numerically close.
     */
    public static final int Base_Widget_AppCompat_ActionBar=0x7f0a00a2;
    public static final int Base_Widget_AppCompat_ActionBar_Solid=0x7f0a00a3;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x7f0a00a4;
    public static final int Base_Widget_AppCompat_ActionBar_TabText=0x7f0a0057;
    public static final int Base_Widget_AppCompat_ActionBar_TabView=0x7f0a0058;
    public static final int Base_Widget_AppCompat_ActionButton=0x7f0a0059;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x7f0a005a;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x7f0a005b;
    public static final int Base_Widget_AppCompat_ActionMode=0x7f0a00a5;
    public static final int Base_Widget_AppCompat_ActivityChooserView=0x7f0a00a6;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x7f0a0018;
    public static final int Base_Widget_AppCompat_Button=0x7f0a005c;
    /**
     * Base_Widget_AppCompat_ButtonBar (0x0060) is listed after the Button_ entries because
     * "ButtonB" sorts after "Button_" ('B' 0x42 < '_' 0x5F is false here since the comparison
     * reaches "Button" then 'B' versus '_', and 0x42 is lower). The file order puts it before
     * Button_Borderless, which matches that rule.
     */
    public static final int Base_Widget_AppCompat_ButtonBar=0x7f0a0060;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=0x7f0a00a8;
    public static final int Base_Widget_AppCompat_Button_Borderless=0x7f0a005d;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored=0x7f0a005e;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f0a00a7;
    public static final int Base_Widget_AppCompat_Button_Colored=0x7f0a007d;
    public static final int Base_Widget_AppCompat_Button_Small=0x7f0a005f;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=0x7f0a0061;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=0x7f0a0062;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x7f0a00a9;
    /**
     * Base_Widget_AppCompat_DrawerArrowToggle holds entry 0x0000, the smallest in the class. Its
     * full value 0x7f0a0000 is still nonzero, so code that treats zero as "no resource" can tell
     * it apart from that case.
     */
    public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x7f0a0000;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=0x7f0a00aa;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x7f0a0063;
    public static final int Base_Widget_AppCompat_EditText=0x7f0a0019;
    public static final int Base_Widget_AppCompat_ImageButton=0x7f0a0064;
    public static final int Base_Widget_AppCompat_Light_ActionBar=0x7f0a00ab;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x7f0a00ac;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x7f0a00ad;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x7f0a0065;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0a0066;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x7f0a0067;
    public static final int Base_Widget_AppCompat_Light_PopupMenu=0x7f0a0068;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0a0069;
    public static final int Base_Widget_AppCompat_ListPopupWindow=0x7f0a006a;
    public static final int Base_Widget_AppCompat_ListView=0x7f0a006b;
    public static final int Base_Widget_AppCompat_ListView_DropDown=0x7f0a006c;
    public static final int Base_Widget_AppCompat_ListView_Menu=0x7f0a006d;
    public static final int Base_Widget_AppCompat_PopupMenu=0x7f0a006e;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x7f0a006f;
    public static final int Base_Widget_AppCompat_PopupWindow=0x7f0a00ae;
    public static final int Base_Widget_AppCompat_ProgressBar=0x7f0a000f;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x7f0a0010;
    public static final int Base_Widget_AppCompat_RatingBar=0x7f0a0070;
    public static final int Base_Widget_AppCompat_SearchView=0x7f0a00af;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar=0x7f0a00b0;
    public static final int Base_Widget_AppCompat_SeekBar=0x7f0a0071;
    public static final int Base_Widget_AppCompat_Spinner=0x7f0a0072;
    public static final int Base_Widget_AppCompat_Spinner_Underlined=0x7f0a0004;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem=0x7f0a0073;
    public static final int Base_Widget_AppCompat_Toolbar=0x7f0a00b1;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x7f0a0074;
    /**
     * Base_Widget_Design_TabLayout is 0x00b2, while Widget_Design_TabLayout further down is
     * 0x0001. Dropping the Base_ prefix moves the value across almost the whole range.
     */
    public static final int Base_Widget_Design_TabLayout=0x7f0a00b2;
    /**
     * CheckboxStyle through PersonalRightIconStyle hold consecutive entries 0x00b4 to 0x00ba, and
     * their values rise in the same order as their names. The same holds for the app names further
     * down in their own runs.
     */
    public static final int CheckboxStyle=0x7f0a00b4;
    public static final int FillParentStyle=0x7f0a00b5;
    public static final int HeightFillStyle=0x7f0a00b6;
    public static final int HorizontalLine=0x7f0a00b7;
    public static final int KberAppTheme=0x7f0a00b8;
    public static final int MyDialogStyle=0x7f0a00b9;
    public static final int PersonalRightIconStyle=0x7f0a00ba;
    /**
     * The Platform_ entries lie in 0x0011–0x0015, 0x001b–0x001c and 0x0075–0x0077. Like the Base_
     * names, each is an independent ID and not an alias for the matching unprefixed theme.
     */
    public static final int Platform_AppCompat=0x7f0a0011;
    public static final int Platform_AppCompat_Light=0x7f0a0012;
    public static final int Platform_ThemeOverlay_AppCompat=0x7f0a0075;
    public static final int Platform_ThemeOverlay_AppCompat_Dark=0x7f0a0076;
    public static final int Platform_ThemeOverlay_AppCompat_Light=0x7f0a0077;
    public static final int Platform_V11_AppCompat=0x7f0a0013;
    public static final int Platform_V11_AppCompat_Light=0x7f0a0014;
    public static final int Platform_V14_AppCompat=0x7f0a001b;
    public static final int Platform_V14_AppCompat_Light=0x7f0a001c;
    public static final int Platform_Widget_AppCompat_Spinner=0x7f0a0015;
    /**
     * RtlOverlay_ and RtlUnderlay_ entries take 0x0022 to 0x002f. Inside this group
     * Widget_AppCompat_SearchView_MagIcon (0x002d) sorts after Search_DropDown_Text (0x002c) and
     * is listed before it, because "SearchV" compares against "Search_" at 'V' (0x56) < '_'
     * (0x5F).
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat=0x7f0a0022;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x7f0a0023;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=0x7f0a0024;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x7f0a0025;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x7f0a0026;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x7f0a0027;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x7f0a002d;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x7f0a0028;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x7f0a0029;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x7f0a002a;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x7f0a002b;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x7f0a002c;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton=0x7f0a002e;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=0x7f0a002f;
    /**
     * SwipeBackLayout, TabBarLayout and TabBtn use entries 0x00bb to 0x00bd, continuing straight
     * on from PersonalRightIconStyle at 0x00ba.
     */
    public static final int SwipeBackLayout=0x7f0a00bb;
    public static final int TabBarLayout=0x7f0a00bc;
    public static final int TabBtn=0x7f0a00bd;
    /**
     * TextAppearance_AppCompat starts a nearly unbroken run from 0x00c3 to 0x00f8 through the
     * Design and Widget names, with values rising in name order. The StatusBar names inside it use
     * 0x001d to 0x0021 instead.
     */
    public static final int TextAppearance_AppCompat=0x7f0a00c3;
    public static final int TextAppearance_AppCompat_Body1=0x7f0a00c4;
    public static final int TextAppearance_AppCompat_Body2=0x7f0a00c5;
    public static final int TextAppearance_AppCompat_Button=0x7f0a00c6;
    public static final int TextAppearance_AppCompat_Caption=0x7f0a00c7;
    public static final int TextAppearance_AppCompat_Display1=0x7f0a00c8;
    public static final int TextAppearance_AppCompat_Display2=0x7f0a00c9;
    public static final int TextAppearance_AppCompat_Display3=0x7f0a00ca;
    public static final int TextAppearance_AppCompat_Display4=0x7f0a00cb;
    public static final int TextAppearance_AppCompat_Headline=0x7f0a00cc;
    public static final int TextAppearance_AppCompat_Inverse=0x7f0a00cd;
    public static final int TextAppearance_AppCompat_Large=0x7f0a00ce;
    public static final int TextAppearance_AppCompat_Large_Inverse=0x7f0a00cf;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x7f0a00d0;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x7f0a00d1;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0a00d2;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0a00d3;
    public static final int TextAppearance_AppCompat_Medium=0x7f0a00d4;
    public static final int TextAppearance_AppCompat_Medium_Inverse=0x7f0a00d5;
    public static final int TextAppearance_AppCompat_Menu=0x7f0a00d6;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0a00d7;
    public static final int TextAppearance_AppCompat_SearchResult_Title=0x7f0a00d8;
    public static final int TextAppearance_AppCompat_Small=0x7f0a00d9;
    public static final int TextAppearance_AppCompat_Small_Inverse=0x7f0a00da;
    public static final int TextAppearance_AppCompat_Subhead=0x7f0a00db;
    public static final int TextAppearance_AppCompat_Subhead_Inverse=0x7f0a00dc;
    public static final int TextAppearance_AppCompat_Title=0x7f0a00dd;
    public static final int TextAppearance_AppCompat_Title_Inverse=0x7f0a00de;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0a00df;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0a00e0;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0a00e1;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0a00e2;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0a00e3;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0a00e4;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x7f0a00e5;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0a00e6;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x7f0a00e7;
    public static final int TextAppearance_AppCompat_Widget_Button=0x7f0a00e8;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse=0x7f0a00e9;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x7f0a00ea;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0a00eb;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0a00ec;
    public static final int TextAppearance_AppCompat_Widget_Switch=0x7f0a00ed;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x7f0a00ee;
    /**
     * TextAppearance_Design_ entries (0x00ef–0x00f5) carry on directly from the AppCompat text
     * appearances that end at 0x00ee.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded=0x7f0a00ef;
    public static final int TextAppearance_Design_Counter=0x7f0a00f0;
    public static final int TextAppearance_Design_Counter_Overflow=0x7f0a00f1;
    public static final int TextAppearance_Design_Error=0x7f0a00f2;
    public static final int TextAppearance_Design_Hint=0x7f0a00f3;
    public static final int TextAppearance_Design_Snackbar_Message=0x7f0a00f4;
    public static final int TextAppearance_Design_Tab=0x7f0a00f5;
    /**
     * The StatusBar_EventContent group leaves the surrounding 0x00xx run and uses 0x001d to
     * 0x0021, in the same order as the five names.
     */
    public static final int TextAppearance_StatusBar_EventContent=0x7f0a001d;
    public static final int TextAppearance_StatusBar_EventContent_Info=0x7f0a001e;
    public static final int TextAppearance_StatusBar_EventContent_Line2=0x7f0a001f;
    public static final int TextAppearance_StatusBar_EventContent_Time=0x7f0a0020;
    public static final int TextAppearance_StatusBar_EventContent_Title=0x7f0a0021;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0a00f6;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0a00f7;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0a00f8;
    /**
     * TextStyle (0x00f9) is listed before the Text_ entries yet holds a higher value than all of
     * them (0x00be–0x00c2). By name it sorts first because 'S' (0x53) is below '_' (0x5F).
     */
    public static final int TextStyle=0x7f0a00f9;
    /**
     * The five Text_*Fonts names take 0x00be through 0x00c2 in name order: Big, Large, Middle,
     * Small, SuperSmall. Alphabetical order here has no link to any size ordering the names might
     * suggest.
     */
    public static final int Text_BigFonts=0x7f0a00be;
    public static final int Text_LargeFonts=0x7f0a00bf;
    public static final int Text_MiddleFonts=0x7f0a00c0;
    public static final int Text_SmallFonts=0x7f0a00c1;
    public static final int Text_SuperSmallFonts=0x7f0a00c2;
    /**
     * ThemeOverlay_ entries (0x0108–0x010c) are listed before Theme_ entries (0x00fa–0x0107)
     * because 'O' sorts below '_'. Their value order is the reverse of that.
     */
    public static final int ThemeOverlay_AppCompat=0x7f0a0108;
    public static final int ThemeOverlay_AppCompat_ActionBar=0x7f0a0109;
    public static final int ThemeOverlay_AppCompat_Dark=0x7f0a010a;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0a010b;
    public static final int ThemeOverlay_AppCompat_Light=0x7f0a010c;
    public static final int Theme_AppCompat=0x7f0a00fa;
    public static final int Theme_AppCompat_CompactMenu=0x7f0a00fb;
    public static final int Theme_AppCompat_Dialog=0x7f0a00fc;
    /**
     * Theme_AppCompat_DialogWhenLarge is 0x00ff, after the two Dialog_ variants at 0x00fd and
     * 0x00fe. So its name sorts before theirs, but its value comes after.
     */
    public static final int Theme_AppCompat_DialogWhenLarge=0x7f0a00ff;
    public static final int Theme_AppCompat_Dialog_Alert=0x7f0a00fd;
    public static final int Theme_AppCompat_Dialog_MinWidth=0x7f0a00fe;
    public static final int Theme_AppCompat_Light=0x7f0a0100;
    public static final int Theme_AppCompat_Light_DarkActionBar=0x7f0a0101;
    public static final int Theme_AppCompat_Light_Dialog=0x7f0a0102;
    public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f0a0105;
    public static final int Theme_AppCompat_Light_Dialog_Alert=0x7f0a0103;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth=0x7f0a0104;
    /**
     * The NoActionBar themes are 0x0106 and 0x0107, the highest of the Theme_ block. Since the
     * constants are inlined into callers, changing one of these values without rebuilding the
     * callers would leave them pointing at the old entry.
     */
    public static final int Theme_AppCompat_Light_NoActionBar=0x7f0a0106;
    public static final int Theme_AppCompat_NoActionBar=0x7f0a0107;
    /**
     * VerticalLine (0x010d) sits between the ThemeOverlay run that ends at 0x010c and the Widget_
     * run that starts at 0x010e.
     */
    public static final int VerticalLine=0x7f0a010d;
    /**
     * Widget_AppCompat_ entries run from 0x010e to 0x0151 with values rising in name order, apart
     * from ButtonBar at 0x011f and ButtonBar_AlertDialog at 0x0120. Those two are listed before
     * the Button_ names at 0x011a–0x011e because "ButtonB" compares against "Button_" at 'B'
     * (0x42), which is below '_' (0x5F).
     */
    public static final int Widget_AppCompat_ActionBar=0x7f0a010e;
    public static final int Widget_AppCompat_ActionBar_Solid=0x7f0a010f;
    public static final int Widget_AppCompat_ActionBar_TabBar=0x7f0a0110;
    public static final int Widget_AppCompat_ActionBar_TabText=0x7f0a0111;
    public static final int Widget_AppCompat_ActionBar_TabView=0x7f0a0112;
    public static final int Widget_AppCompat_ActionButton=0x7f0a0113;
    public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f0a0114;
    public static final int Widget_AppCompat_ActionButton_Overflow=0x7f0a0115;
    public static final int Widget_AppCompat_ActionMode=0x7f0a0116;
    public static final int Widget_AppCompat_ActivityChooserView=0x7f0a0117;
    public static final int Widget_AppCompat_AutoCompleteTextView=0x7f0a0118;
    public static final int Widget_AppCompat_Button=0x7f0a0119;
    public static final int Widget_AppCompat_ButtonBar=0x7f0a011f;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x7f0a0120;
    public static final int Widget_AppCompat_Button_Borderless=0x7f0a011a;
    public static final int Widget_AppCompat_Button_Borderless_Colored=0x7f0a011b;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f0a011c;
    public static final int Widget_AppCompat_Button_Colored=0x7f0a011d;
    public static final int Widget_AppCompat_Button_Small=0x7f0a011e;
    public static final int Widget_AppCompat_CompoundButton_CheckBox=0x7f0a0121;
    public static final int Widget_AppCompat_CompoundButton_RadioButton=0x7f0a0122;
    public static final int Widget_AppCompat_CompoundButton_Switch=0x7f0a0123;
    public static final int Widget_AppCompat_DrawerArrowToggle=0x7f0a0124;
    public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f0a0125;
    public static final int Widget_AppCompat_EditText=0x7f0a0126;
    public static final int Widget_AppCompat_ImageButton=0x7f0a0127;
    public static final int Widget_AppCompat_Light_ActionBar=0x7f0a0128;
    public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f0a0129;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f0a012a;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f0a012b;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f0a012c;
    public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f0a012d;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0a012e;
    public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f0a012f;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f0a0130;
    public static final int Widget_AppCompat_Light_ActionButton=0x7f0a0131;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f0a0132;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f0a0133;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f0a0134;
    public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f0a0135;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f0a0136;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f0a0137;
    public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f0a0138;
    public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f0a0139;
    public static final int Widget_AppCompat_Light_PopupMenu=0x7f0a013a;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0a013b;
    public static final int Widget_AppCompat_Light_SearchView=0x7f0a013c;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f0a013d;
    public static final int Widget_AppCompat_ListPopupWindow=0x7f0a013e;
    public static final int Widget_AppCompat_ListView=0x7f0a013f;
    public static final int Widget_AppCompat_ListView_DropDown=0x7f0a0140;
    public static final int Widget_AppCompat_ListView_Menu=0x7f0a0141;
    public static final int Widget_AppCompat_PopupMenu=0x7f0a0142;
    public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f0a0143;
    public static final int Widget_AppCompat_PopupWindow=0x7f0a0144;
    public static final int Widget_AppCompat_ProgressBar=0x7f0a0145;
    public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f0a0146;
    public static final int Widget_AppCompat_RatingBar=0x7f0a0147;
    public static final int Widget_AppCompat_SearchView=0x7f0a0148;
    public static final int Widget_AppCompat_SearchView_ActionBar=0x7f0a0149;
    public static final int Widget_AppCompat_SeekBar=0x7f0a014a;
    public static final int Widget_AppCompat_Spinner=0x7f0a014b;
    public static final int Widget_AppCompat_Spinner_DropDown=0x7f0a014c;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f0a014d;
    public static final int Widget_AppCompat_Spinner_Underlined=0x7f0a014e;
    public static final int Widget_AppCompat_TextView_SpinnerItem=0x7f0a014f;
    public static final int Widget_AppCompat_Toolbar=0x7f0a0150;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f0a0151;
    /**
     * The Widget_Design_ entries continue from 0x0152 to 0x0159. The one exception is TabLayout at
     * 0x0001.
     */
    public static final int Widget_Design_AppBarLayout=0x7f0a0152;
    public static final int Widget_Design_CollapsingToolbar=0x7f0a0153;
    public static final int Widget_Design_CoordinatorLayout=0x7f0a0154;
    public static final int Widget_Design_FloatingActionButton=0x7f0a0155;
    public static final int Widget_Design_NavigationView=0x7f0a0156;
    public static final int Widget_Design_ScrimInsetsFrameLayout=0x7f0a0157;
    public static final int Widget_Design_Snackbar=0x7f0a0158;
    /**
     * At 0x0001, Widget_Design_TabLayout is the second-lowest entry in the class, just after
     * Base_Widget_AppCompat_DrawerArrowToggle at 0x0000.
     */
    public static final int Widget_Design_TabLayout=0x7f0a0001;
    public static final int Widget_Design_TextInputLayout=0x7f0a0159;
    /**
     * WidthFillStyle and WrapContentStyle (0x015a, 0x015b) are the last names that begin with an
     * uppercase letter. All lowercase names follow, because ASCII places 'a'–'z' (0x61–0x7A) after
     * 'A'–'Z'.
     */
    public static final int WidthFillStyle=0x7f0a015a;
    public static final int WrapContentStyle=0x7f0a015b;
    /**
     * From here on the names are lowercase and the entries rise one by one in name order, from
     * 0x015c to 0x017d. For names like these the underscores may be literal characters of the
     * resource name rather than dots, and the constant alone cannot show which.
     */
    public static final int app_pop=0x7f0a015c;
    public static final int broker_good_style=0x7f0a015d;
    public static final int buttonBarButtonStyle=0x7f0a015e;
    public static final int chat_content_date_style=0x7f0a015f;
    public static final int chat_popupwindow_text=0x7f0a0160;
    public static final int chat_text_date_style=0x7f0a0161;
    public static final int chat_text_name_style=0x7f0a0162;
    public static final int comment_ratingBar=0x7f0a0163;
    /**
     * dialog (0x0164), general_dialog (0x0165) and loading_dialog (0x016d) are three separate IDs.
     * Passing the wrong one gives a different dialog style, and no error is raised at compile
     * time.
     */
    public static final int dialog=0x7f0a0164;
    public static final int general_dialog=0x7f0a0165;
    public static final int group_divider_mime=0x7f0a0166;
    /**
     * The huge_, large_, normal_ and small_ text names share suffixes such as _app_theme_text and
     * _important_text, but alphabetical sorting scatters those suffixes across separate runs.
     * Related names therefore do not get adjacent IDs.
     */
    public static final int huge_app_theme_text=0x7f0a0167;
    public static final int huge_important_text=0x7f0a0168;
    public static final int huge_text=0x7f0a0169;
    public static final int large_app_theme_text=0x7f0a016a;
    public static final int large_important_text=0x7f0a016b;
    public static final int large_text=0x7f0a016c;
    public static final int loading_dialog=0x7f0a016d;
    public static final int main_big2_font_button=0x7f0a016e;
    public static final int main_big_font_button=0x7f0a016f;
    public static final int main_button=0x7f0a0170;
    public static final int main_title=0x7f0a0171;
    public static final int normal_app_theme_text=0x7f0a0172;
    public static final int normal_general_text=0x7f0a0173;
    public static final int normal_important_text=0x7f0a0174;
    public static final int normal_secondary_text=0x7f0a0175;
    public static final int normal_text=0x7f0a0176;
    /**
     * popwin_anim_style (0x0177) is listed with the other style constants, so it can be passed
     * wherever an int style ID is expected. Whether its contents suit an animation-style argument
     * depends on the resource it names, which this file does not show.
     */
    public static final int popwin_anim_style=0x7f0a0177;
    public static final int ratingBar=0x7f0a0178;
    public static final int small_app_theme_text=0x7f0a0179;
    public static final int small_general_text=0x7f0a017a;
    public static final int small_secondary_text=0x7f0a017b;
    public static final int small_text=0x7f0a017c;
    /**
     * wheel_layout holds the largest entry, 0x017d (381 decimal). With 382 constants in the class,
     * spread from 0x0000 to this entry, any new constant must get a value that does not clash with
     * those already in use.
     */
    public static final int wheel_layout=0x7f0a017d;
}
