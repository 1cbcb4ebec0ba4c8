package com.lanlevio.camera.viewmodel.report;

/**
 * The age group report: the face in each age group, parsed like the age report.
 */
public class AgeGroupReportViewModel extends AgeReportViewModel {
}
