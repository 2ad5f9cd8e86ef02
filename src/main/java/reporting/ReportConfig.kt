package reporting

/** The same config under the package AppSDKInitializer imports it from. */
typealias ReportConfig = com.common.report.ReportConfig
