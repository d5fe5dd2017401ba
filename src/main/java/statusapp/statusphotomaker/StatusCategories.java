package statusapp.statusphotomaker;

public class StatusCategories {


    /**
     * Display order of the categories; the array index is what maps a category to its position on
     * screen.
     */
    public static  String[] categoryTitles={
        "Attitude /  दृष्टिकोण",
        "Sad / दर्द",
        "Funny / मजेदार",
        "Love / प्रेम",
        "Mother / माँ",
        "Father / पिता",
        "Friendship /  मित्रता",
        "Truth / सत्य",
        "Life / जीवन",
        "Motivation / प्रेरणा",
        "Experience / अनुभव",
        "Happiness / प्रसन्नता",
        "Hope / आशा",
        "Success / सफलता",
        "Time / समय",

        "Shiva Status",
        "Independence Status",
        "Janmashtami Status",
        "Ganesha Status",
        "Navratri Status",
        "Diwali Status",
        "New Year Status",
        "All In One",
        "Christmas Status",
        "Kite Status",
        "Republic Day Status",
        "Valentine (Week)Status",
        "Holi Status"
    };

    /**
     * The chosen category and status, shared by the list screens; as statics they are process-wide
     * and reset when the process dies.
     */
    public static  int statusPosition,categoryPosition,stepCount,categoryId;
}
