package q.rorbin.verticaltablayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicator_color = 2130903482;
        public static final int indicator_corners = 2130903483;
        public static final int indicator_gravity = 2130903486;
        public static final int indicator_width = 2130903489;
        public static final int tab_height = 2130903942;
        public static final int tab_margin = 2130903943;
        public static final int tab_mode = 2130903944;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131034180;
        public static final int colorPrimary = 2131034181;
        public static final int colorPrimaryDark = 2131034182;

        private color() {
        }
    }

    public static final class drawable {
        public static final int man_01_none = 2131165359;
        public static final int man_01_pressed = 2131165360;
        public static final int man_02_none = 2131165361;
        public static final int man_02_pressed = 2131165362;
        public static final int man_03_none = 2131165363;
        public static final int man_03_pressed = 2131165364;
        public static final int man_04_none = 2131165365;
        public static final int man_04_pressed = 2131165366;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fill = 2131230929;
        public static final int fixed = 2131230939;
        public static final int left = 2131231013;
        public static final int right = 2131231169;
        public static final int scrollable = 2131231205;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_qtabview = 2131427461;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689499;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] VerticalTabLayout = new int[]{2130903482, 2130903483, 2130903486, 2130903489, 2130903942, 2130903943, 2130903944};
        public static final int VerticalTabLayout_indicator_color = 0;
        public static final int VerticalTabLayout_indicator_corners = 1;
        public static final int VerticalTabLayout_indicator_gravity = 2;
        public static final int VerticalTabLayout_indicator_width = 3;
        public static final int VerticalTabLayout_tab_height = 4;
        public static final int VerticalTabLayout_tab_margin = 5;
        public static final int VerticalTabLayout_tab_mode = 6;

        private styleable() {
        }
    }
}
