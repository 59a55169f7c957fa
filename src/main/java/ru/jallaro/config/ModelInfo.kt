/*
 * Maps firmware identifiers to display names and model types. A firmware string matches an entry
 * when it starts with that entry's identifier.
 */
package ru.jallaro.config

enum class ModelInfo(
    private val firmware: String,
    val display: String,
    val type: ModelType
) {
    TACTIC_015("D015", "ТАКТИК 44 ПРО", ModelType.F1),
    TACTIC_44_PLUS("D019", "ТАКТИК 44 ПЛЮС", ModelType.F2),
    COMBAT_026("D026", "ТАКТИК 440 (КЕЙС, АВТО, БАЗА)", ModelType.F2),
    COMBAT_AUTO("V026", "ТАКТИК 440 (КЕЙС, АВТО, БАЗА)", ModelType.F2),
    TACTIC_44_PRO_D("D035.025", "ТАКТИК 44 ПРО-Д", ModelType.F1),
    TACTIC_44_PRO("D035", "ТАКТИК 44 ПРО", ModelType.F1),
    COMBAT_770_PLUS("D119.027", "ТАКТИК 770 ПЛЮС", ModelType.F2),
    TACTIC_44_PLUS_AES("D119", "ТАКТИК 44 ПЛЮС", ModelType.F2),
    COMBAT_900("D126", "ТАКТИК 900 (КЕЙС, АВТО, БАЗА)", ModelType.F2),
    COMBAT_777_PRO("D137", "КОМБАТ 777 C5", ModelType.F1),
    COMBAT_777_C6("F137", "КОМБАТ 777 C6", ModelType.F1),
    COMBAT_770_PLUS_10W("D219", "КОМБАТ 770 ПЛЮС", ModelType.F2);

    /**
     * Prefix match, so a D035.025 firmware also matches TACTIC_44_PRO; which entry a caller gets
     * depends on the order it tests them in.
     */
    fun match(fw: String) = fw.startsWith(firmware)

    val hasAES256: Boolean get() {
        // Takes the second identifier character as a digit: D015 gives 0 and false, and D119 gives
        // 1 and true.
        return firmware[1].digitToInt() >= 1
    }
}
