/*
 * Each public list is built once, when the object is constructed, from the groups of a
 * ContextHelper made from the same context, and appsForCategory picks one of them by the exact
 * display name of a store category. Lists built as ArrayList(a + b) are fresh copies that keep the
 * groups in the order written and list twice any entry found in two groups; the other fields hold
 * whatever the group property returned. Callers receive the field object itself, not a copy.
 */
package app.guard.store

import android.content.Context

// Maps an app store category to the list of entries expected for it
class AppCategories(context: Context) {

    private val store = ContextHelper(context)

    val artAndDesign = store.base

    val autoAndVehicles = ArrayList(store.base + store.shared)

    val beauty = ArrayList(store.base + store.beautyGroup)

    val booksAndReference = store.base

    val business = ArrayList(store.base + store.wearGroup + store.shared)

    val comics = store.base

    val communication = ArrayList(store.base + store.communicationGroup)

    val dating = ArrayList(store.base + store.productivityGroup)

    /**
     * Education, Libraries & Demo and any unknown name all map to empty lists, so callers get no
     * entries for them.
     */
    val education = ArrayList<String>()

    val entertainment = ArrayList(store.base + store.shared)

    val events = ArrayList(store.wearGroup + store.shared + store.productivityGroup)

    val finance = ArrayList(store.shared + store.productivityGroup + store.financeGroup + store.communicationGroup)

    val foodAndDrink = ArrayList(store.shared + store.base + store.beautyGroup)

    val healthAndFitness = ArrayList(store.shared + store.healthGroup + store.navigationGroup)

    val houseAndHome = ArrayList(store.base + store.shared)

    val librariesAndDemo = ArrayList<String>()

    val lifestyle = store.base

    val mapsAndNavigation = ArrayList(store.shared + store.navigationGroup)

    val medical = ArrayList(store.base + store.shared + store.healthGroup + store.navigationGroup)

    val musicAndAudio = store.base

    val newsAndMagazines = store.shared

    val parenting = ArrayList(store.shared + store.beautyGroup + store.base)

    val personalization = store.base

    val photography = ArrayList(store.beautyGroup + store.base + store.shared)

    val productivity = ArrayList(store.base + store.productivityGroup)

    val shopping = store.shared

    val social = store.base

    val sports = ArrayList(store.shared + store.productivityGroup + store.base)

    val tools = store.base

    val travelAndLocal = store.shared

    /**
     * Refers to the very same object as tools, so a change made through either field shows in both
     * categories.
     */
    val videoPlayersAndEditors = tools

    val wearOs = ArrayList(store.shared + store.wearGroup)

    val weather = store.shared

    /**
     * One empty list is returned for every unmatched category; anything added to it is returned
     * for all of them.
     */
    val unlisted = ArrayList<String>()

    fun appsForCategory(category: String): ArrayList<String> {
        // Matching is exact and case sensitive: "Finance" gives shared, then productivityGroup,
        // financeGroup and communicationGroup in that order, while "finance" or any name not
        // listed falls to the else branch and gets unlisted, the same instance on every call.
        return when(category) {
            "Art & Design" -> artAndDesign
            "Auto & Vehicles" -> autoAndVehicles
            "Beauty" -> beauty
            "Books & Reference" -> booksAndReference
            "Business" -> business
            "Comics" -> comics
            "Communication" -> communication
            "Dating" -> dating
            "Education" -> education
            "Entertainment" -> entertainment
            "Events" -> events
            "Finance" -> finance
            "Food & Drink" -> foodAndDrink
            "Health & Fitness" -> healthAndFitness
            "House & Home" -> houseAndHome
            "Libraries & Demo" -> librariesAndDemo
            "Lifestyle" -> lifestyle
            "Maps & Navigation" -> mapsAndNavigation
            "Medical" -> medical
            "Music & Audio" -> musicAndAudio
            "News & Magazines" -> newsAndMagazines
            "Parenting" -> parenting
            "Personalization" -> personalization
            "Photography" -> photography
            "Productivity" -> productivity
            "Shopping" -> shopping
            "Social" -> social
            "Sports" -> sports
            "Tools" -> tools
            "Travel & Local" -> travelAndLocal
            "Video Players & Editors" -> videoPlayersAndEditors
            "Wear OS by Google" -> wearOs
            "Weather" -> weather
            else -> unlisted
        }
    }
}
