package ru.jallaro.config;

public final class R {
    private R() {
    }

    public static final class color {
        public static int accent = 2131034137;
        public static int back_faded = 2131034142;
        public static int background = 2131034143;
        public static int bright = 2131034148;
        public static int button_disabled = 2131034155;
        public static int button_read = 2131034158;
        public static int button_write = 2131034159;
        public static int content = 2131034166;
        public static int faded = 2131034211;
        public static int field_name = 2131034212;
        public static int field_value = 2131034213;
        public static int ic_launcher_background = 2131034218;
        public static int text = 2131034864;
        public static int text_minor = 2131034865;

        private color() {
        }
    }

    public static final class drawable {
        public static int shape_rounded = 2131165407;

        private drawable() {
        }
    }

    public static final class font {
        public static int ethnocentric = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static int aes128KeyCountText = 2131296327;
        public static int aes256KeyCountText = 2131296328;
        public static int aes256Text = 2131296329;
        public static int arc4KeyCountText = 2131296340;
        public static int buttonsLayout = 2131296359;
        public static int content = 2131296386;
        public static int deviceIdText = 2131296410;
        public static int emergencyRemoteMonitorText = 2131296436;
        public static int hintText = 2131296471;
        public static int maes512KeyCountText = 2131296503;
        public static int modelDisplayText = 2131296532;
        public static int noneKeyCountText = 2131296577;
        public static int pager = 2131296590;
        public static int platformText = 2131296602;
        public static int progressBar = 2131296606;
        public static int radioDisableText = 2131296610;
        public static int radioIdText = 2131296611;
        public static int radioNameText = 2131296612;
        public static int read_button = 2131296614;
        public static int remoteMonitorText = 2131296616;
        public static int row_aes128 = 2131296623;
        public static int row_aes256 = 2131296624;
        public static int row_arc4 = 2131296625;
        public static int row_maes512 = 2131296627;
        public static int row_none = 2131296628;
        public static int sourceText = 2131296680;
        public static int statusText = 2131296700;
        public static int tabLayout = 2131296706;
        public static int tab_layout = 2131296708;
        public static int textView1 = 2131296729;
        public static int textView10 = 2131296730;
        public static int textView11 = 2131296731;
        public static int textView12 = 2131296732;
        public static int textView13 = 2131296733;
        public static int textView14 = 2131296734;
        public static int textView15 = 2131296735;
        public static int textView16 = 2131296736;
        public static int textView17 = 2131296737;
        public static int textView18 = 2131296738;
        public static int textView19 = 2131296739;
        public static int textView2 = 2131296740;
        public static int textView3 = 2131296741;
        public static int textView4 = 2131296742;
        public static int textView5 = 2131296743;
        public static int textView6 = 2131296744;
        public static int textView7 = 2131296745;
        public static int textView8 = 2131296746;
        public static int textView9 = 2131296747;
        public static int titleText = 2131296760;
        public static int updatedAtText = 2131296778;
        public static int versionText = 2131296780;
        public static int write_button = 2131296797;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_demo = 2131492892;
        public static int activity_main = 2131492893;
        public static int fragment_codeplug = 2131492910;
        public static int fragment_keyplug = 2131492911;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int test_aes = 2131755008;
        public static int test_md380 = 2131755009;
        public static int test_uv380 = 2131755010;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int button_cancel = 2131820580;
        public static int button_read = 2131820581;
        public static int button_write = 2131820582;
        public static int codeplug = 2131820594;
        public static int device_connected = 2131820595;
        public static int device_not_connected = 2131820596;
        public static int field_aes256 = 2131820602;
        public static int field_aes256_count = 2131820603;
        public static int field_key_aes128 = 2131820604;
        public static int field_key_aes256 = 2131820605;
        public static int field_key_arc4 = 2131820606;
        public static int field_key_maes512 = 2131820607;
        public static int field_key_none = 2131820608;
        public static int field_model = 2131820609;
        public static int field_platform = 2131820610;
        public static int field_radio_id = 2131820611;
        public static int field_radio_name = 2131820612;
        public static int field_remote_disable = 2131820613;
        public static int field_remote_emergency_monitor = 2131820614;
        public static int field_remote_monitor = 2131820615;
        public static int field_updated_at = 2131820616;
        public static int field_version = 2131820617;
        public static int group_device = 2131820618;
        public static int group_identification = 2131820619;
        public static int group_remote_control = 2131820620;
        public static int group_unique_device_id = 2131820621;
        public static int hint_cancel_read = 2131820623;
        public static int hint_connect = 2131820624;
        public static int hint_read = 2131820625;
        public static int keyplug = 2131820628;
        public static int read_file = 2131820733;
        public static int read_radio = 2131820734;
        public static int tab_codeplug = 2131820742;
        public static int tab_keyplug = 2131820743;
        public static int title = 2131820744;
        public static int version = 2131820745;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Combat = 2131886167;
        public static int FieldGroupStyle = 2131886365;
        public static int FieldNameStyle = 2131886366;
        public static int FieldValueStyle = 2131886367;
        public static int TabAppearance = 2131886478;
        public static int Theme_Combat = 2131886621;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int device_filter = 2132017154;

        private xml() {
        }
    }
}
