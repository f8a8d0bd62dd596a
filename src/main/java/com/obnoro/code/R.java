package com.obnoro.code;

public final class R {
  private R() {}

  public static final class attr {
    public static final int blockCorner = 2130903133;
    public static final int blockErrorColor = 2130903134;
    public static final int blockFocusColor = 2130903135;
    public static final int blockLineWidth = 2130903136;
    public static final int blockNormalColor = 2130903137;
    public static final int blockShape = 2130903138;
    public static final int blockSpace = 2130903139;
    public static final int codeInputType = 2130903227;
    public static final int codeTextColor = 2130903228;
    public static final int codeTextSize = 2130903229;
    public static final int cursorColor = 2130903290;
    public static final int cursorDuration = 2130903291;
    public static final int cursorWidth = 2130903292;
    public static final int dotRadius = 2130903315;
    public static final int maxCodeLength = 2130903636;
    public static final int showCursor = 2130903803;

    private attr() {}
  }

  public static final class id {
    public static final int none = 2131231122;
    public static final int password = 2131231143;
    public static final int solid = 2131231232;
    public static final int stroke = 2131231254;
    public static final int text = 2131231266;
    public static final int underline = 2131231427;

    private id() {}
  }

  public static final class string {
    public static final int app_name = 2131689499;

    private string() {}
  }

  public static final class styleable {
    public static final int CodeEditText_blockCorner = 0;
    public static final int CodeEditText_blockErrorColor = 1;
    public static final int CodeEditText_blockFocusColor = 2;
    public static final int CodeEditText_blockLineWidth = 3;
    public static final int CodeEditText_blockNormalColor = 4;
    public static final int CodeEditText_blockShape = 5;
    public static final int CodeEditText_blockSpace = 6;
    public static final int CodeEditText_codeInputType = 7;
    public static final int CodeEditText_codeTextColor = 8;
    public static final int CodeEditText_codeTextSize = 9;
    public static final int CodeEditText_cursorColor = 10;
    public static final int CodeEditText_cursorDuration = 11;
    public static final int CodeEditText_cursorWidth = 12;
    public static final int CodeEditText_dotRadius = 13;
    public static final int CodeEditText_maxCodeLength = 14;
    public static final int CodeEditText_showCursor = 15;
    public static final int[] CodeEditText;
    static {
      CodeEditText = new int[] {
        2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138,
        2130903139, 2130903227, 2130903228, 2130903229, 2130903290, 2130903291,
        2130903292, 2130903315, 2130903636, 2130903803
      };
    }

    private styleable() {}
  }
}
