/*
 * Enumerates twenty property kinds as fixed constants, with ordinals in declaration order.
 */
package watermark.text

enum class PropertyType {
    Title,
    Time,
    Location,
    Coordinate,
    Remark,
    WorkArea,
    WorkContent,
    WorkManager,
    OfficeName,
    PeopleNumber,
    Altitude,
    BrandImage,
    ContactInformation,
    PhotoPerson,
    TestIc,
    More,
    Stopwatch,
    ScreenWater,
    Map,
    /**
     * None is declared last, so its ordinal is 19, the highest.
     */
    None
}
