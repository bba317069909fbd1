/*
 * Builds the six sensors of a cooling unit sample: cool demand and cool output in W, supply and
 * return air temperature in °F, volume air flow in gal/min, and fan speed in %. Each sensor gets a
 * current value whose reading is repeated in one DeviceSensorValue with the same unit, plus a
 * one-element GROUP tag list and threshold lists from the private helpers below. MockedData uses
 * this list both to fill a Device and to resolve ids for measurement graphs, and
 * MockedMeasurementData keys its generated points by these same sensor ids. Every call returns
 * fresh objects.
 */
package com.se.struxureon.mock;

import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.alarms.Rule;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.server.models.device.DeviceSensorCurrentValue;
import com.se.struxureon.server.models.device.DeviceSensorTag;
import com.se.struxureon.server.models.device.DeviceSensorValue;
import com.se.struxureon.server.models.devicemeasurement.Threshold;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

@SuppressWarnings("unchecked")
public class MockedDeviceSensorData {
    /**
     * The current-value timestamps use negative minute offsets (-60, -30, -45, -50, -10, -10), so
     * each reading is dated that many minutes after the call.
     */
    public static NonNullArrayList<DeviceSensor> getMockedCRACDeviceSensors() {
        NonNullArrayList<DeviceSensor> res = new NonNullArrayList<>();
        // Cool demand and cool output take their alarms from getUnitCoolAlarms, while the other
        // four sensors get a new empty alarm list inline. The id "crac-cool-demand" selects the
        // sine-like series in MockedMeasurementData.
        res.add(new DeviceSensor("W", getWattUpperThresholds(), new NonNullArrayList<>(), getUnitCoolAlarms(), null, "crac-cool-demand", new LocalizedString("Unit Cool Demand", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "sensor.name.unitCoolDemand", "1.0.1.335-SNAPSHOT", null), new LocalizedString("Power", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SensorType.POWER", "1.0.0.223", null), "DeviceSensorV1", new DeviceSensorCurrentValue("MeasurementNumericV1", MockedData.getNowMinusMinutes(-60), 2500d, new NonNullArrayList<DeviceSensorValue>() {{ add(new DeviceSensorValue(2500d, "W")); }}), new NonNullArrayList<DeviceSensorTag>() {{ add(new DeviceSensorTag("GROUP", new LocalizedString("Unit Status Overview", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "Unit Status Overview", "1.0.1.335-SNAPSHOT", new NonNullArrayList<>()), "DeviceSensorTagV1")); }}, "asd", "UNIT_COOL_DEMAND", null));
        // Uses the single GT rule from getWattLowerThresholds, while the demand sensor above uses
        // the single LT rule from getWattUpperThresholds. Its id selects the linear series from
        // 400 to 2500.
        res.add(new DeviceSensor("W", getWattLowerThresholds(), new NonNullArrayList<>(), getUnitCoolAlarms(), null, "crac-cool-supply", new LocalizedString("Unit Cool Output", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "sensor.name.unitCoolOutput", "1.0.1.335-SNAPSHOT", null), new LocalizedString("Power", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SensorType.POWER", "1.0.0.223", null), "DeviceSensorV1", new DeviceSensorCurrentValue("MeasurementNumericV1", MockedData.getNowMinusMinutes(-30), 2400d, new NonNullArrayList<DeviceSensorValue>() {{ add(new DeviceSensorValue(2400d, "W")); }}), new NonNullArrayList<DeviceSensorTag>() {{ add(new DeviceSensorTag("GROUP", new LocalizedString("Unit Status Overview", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "Unit Status Overview", "1.0.1.335-SNAPSHOT", new NonNullArrayList<>()), "DeviceSensorTagV1")); }}, "Error", "UNIT_COOL_OUTPUT", null));
        // Only the two temperature sensors pass a non-null LocalizedString as the fifth argument
        // (SUPPLY here, RETURN below); the other four pass null.
        res.add(new DeviceSensor("°F", getLargeDistanceTemperatureThresholds(), new NonNullArrayList<>(), new NonNullArrayList<>(), new LocalizedString("SUPPLY", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SUPPLY", "1.0.0.223", null), "crac-supply-temp", new LocalizedString("Unit Supply Air Temperature", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "sensor.name.unitSupplyAirTemperature", "1.0.1.335-SNAPSHOT", null), new LocalizedString("Temperature", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SensorType.TEMPERATURE", "1.0.0.223", null), "DeviceSensorV1", new DeviceSensorCurrentValue("MeasurementNumericV1", MockedData.getNowMinusMinutes(-45), 73.57999999999998, new NonNullArrayList<DeviceSensorValue>() {{ add(new DeviceSensorValue(73.57999999999998, "°F")); }}), new NonNullArrayList<DeviceSensorTag>() {{ add(new DeviceSensorTag("GROUP", new LocalizedString("Unit Status Overview", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "Unit Status Overview", "1.0.1.335-SNAPSHOT", new NonNullArrayList<>()), "DeviceSensorTagV1")); }}, "Warning", "TEMPERATURE_SUPPLY", null));
        // Shares the GT rule (90, 80) with the supply sensor but has a different LT rule: (30, 40)
        // instead of (-80, -60).
        res.add(new DeviceSensor("°F", getSmallDistanceTemperatureThresholds(), new NonNullArrayList<>(), new NonNullArrayList<>(), new LocalizedString("RETURN", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "RETURN", "1.0.0.223", null), "crac-return-temp", new LocalizedString("Unit Return Air Temperature", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "sensor.name.unitReturnAirTemperature", "1.0.1.335-SNAPSHOT", null), new LocalizedString("Temperature", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SensorType.TEMPERATURE", "1.0.0.223", null), "DeviceSensorV1", new DeviceSensorCurrentValue("MeasurementNumericV1", MockedData.getNowMinusMinutes(-50), 78.07999999999998, new NonNullArrayList<DeviceSensorValue>() {{ add(new DeviceSensorValue(78.07999999999998, "°F")); }}), new NonNullArrayList<DeviceSensorTag>() {{ add(new DeviceSensorTag("GROUP", new LocalizedString("Unit Status Overview", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "Unit Status Overview", "1.0.1.335-SNAPSHOT", new NonNullArrayList<>()), "DeviceSensorTagV1")); }}, "OK", "TEMPERATURE_RETURN", null));
        // The only sensor with an empty threshold list. Its id has the long prefixed form rather
        // than a short name, and MockedMeasurementData has no case for it, so no graph points are
        // generated.
        res.add(new DeviceSensor("gal/min", new NonNullArrayList<>(), new NonNullArrayList<>(), new NonNullArrayList<>(), null, "d62425a8-b70d-4cb3-9310-9b93f353d824:sensor-105", new LocalizedString("Unit Volume Air Flow", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "sensor.name.unitVoumelAirflow", "1.0.1.335-SNAPSHOT", null), new LocalizedString("Fluid Flow Min", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SensorType.FLUID_FLOW_MINUTES", "1.0.0.223", null), "DeviceSensorV1", new DeviceSensorCurrentValue("MeasurementNumericV1", MockedData.getNowMinusMinutes(-10), 259.76918481884593, new NonNullArrayList<DeviceSensorValue>() {{ add(new DeviceSensorValue(259.76918481884593, "gal/min")); }}), new NonNullArrayList<DeviceSensorTag>() {{ add(new DeviceSensorTag("GROUP", new LocalizedString("Unit Status Overview", "DeviceSensorTagV1", "DCL_SENSOR_BUNDLE", "Unit Status Overview", "1.0.1.335-SNAPSHOT", null), "DeviceSensorTagV1")); }}, "OK", "UNIT_AIR_FLOW", null));
        // The id crac_fan_speed uses an underscore and must match the switch case in
        // MockedMeasurementData character for character, unlike the hyphenated ids above.
        res.add(new DeviceSensor("%", MockedDeviceSensorData.getPercentageThresholdsOutsideChart(), new NonNullArrayList<>(), new NonNullArrayList<>(), null, "crac_fan_speed", new LocalizedString("Unit Fan Speed", "LocalizedStringV1", "DCL_SENSOR_BUNDLE", "sensor.name.unitFanSpeed", "1.0.1.335-SNAPSHOT", null), new LocalizedString("Percent", "LocalizedStringV1", "CORE_ENUM_BUNDLE", "SensorType.PERCENT", "1.0.0.223", null), "DeviceSensorV1", new DeviceSensorCurrentValue("MeasurementNumericV1", MockedData.getNowMinusMinutes(-10), 33.8, new NonNullArrayList<DeviceSensorValue>() {{ add(new DeviceSensorValue(33.8, "%")); }}), new NonNullArrayList<DeviceSensorTag>() {{ add(new DeviceSensorTag("GROUP", new LocalizedString("Unit Status Overview", "DeviceSensorTagV1", "DCL_SENSOR_BUNDLE", "Unit Detailed Status", "1.0.1.335-SNAPSHOT", null), "DeviceSensorTagV1")); }}, "OK", "FAN_SPEED", null));
        return res;
    }

    //Util methods
    private static NonNullArrayList<Alarm> getUnitCoolAlarms() {
        // Returns a new empty list on each call, so the two sensors that use it get separate list
        // instances.
        return new NonNullArrayList<>();
    }

    private static NonNullArrayList<Threshold> getPercentageThresholdsOutsideChart() {
        NonNullArrayList<Threshold> thresholds = new NonNullArrayList<>();
        // Two rules in one Threshold: an LT rule with -10 and 5, and a GT rule with 115 and 90. In
        // every LT rule in this file the first value is below the second, GT rules list the larger
        // value first, and the third argument is always -1.
        thresholds.add(new Threshold(new NonNullArrayList<Rule>() {{
            add(new Rule(-10d, 5d, -1, "RuleV1", "LT"));
            add(new Rule(115d, 90d, -1, "RuleV1", "GT"));
        }}, "Random label", "ThresholdV1"));
        return thresholds;
    }

    /**
     * Same shape as the percentage helper, with LT values -80 and -60 and GT values 90 and 80; the
     * supply-temperature sensor uses it.
     */
    private static NonNullArrayList<Threshold> getLargeDistanceTemperatureThresholds() {
        NonNullArrayList<Threshold> thresholds = new NonNullArrayList<>();
        thresholds.add(new Threshold(new NonNullArrayList<Rule>() {{
            add(new Rule(-80d, -60d, -1, "RuleV1", "LT"));
            add(new Rule(90d, 80d, -1, "RuleV1", "GT"));
        }}, "Random label", "ThresholdV1"));
        return thresholds;
    }

    /**
     * Used by the return-temperature sensor; only the LT pair differs from the supply sensor's,
     * and its 30 to 40 band is closer to the GT pair.
     */
    private static NonNullArrayList<Threshold> getSmallDistanceTemperatureThresholds() {
        NonNullArrayList<Threshold> thresholds = new NonNullArrayList<>();
        thresholds.add(new Threshold(new NonNullArrayList<Rule>() {{
            add(new Rule(30d, 40d, -1, "RuleV1", "LT"));
            add(new Rule(90d, 80d, -1, "RuleV1", "GT"));
        }}, "Random label", "ThresholdV1"));
        return thresholds;
    }

    /**
     * A single LT rule (1500, 2000) and no GT rule; the cool-demand sensor's current value of 2500
     * W lies above both values.
     */
    private static NonNullArrayList<Threshold> getWattUpperThresholds() {
        NonNullArrayList<Threshold> thresholds = new NonNullArrayList<>();
        thresholds.add(new Threshold(new NonNullArrayList<Rule>() {{
            add(new Rule(1500d, 2000d, -1, "RuleV1", "LT"));
        }}, "Random label", "ThresholdV1"));
        return thresholds;
    }

    /**
     * A single GT rule (1100, 900); the cool-output sensor's reading of 2400 W lies above both
     * values.
     */
    private static NonNullArrayList<Threshold> getWattLowerThresholds() {
        NonNullArrayList<Threshold> thresholds = new NonNullArrayList<>();
        thresholds.add(new Threshold(new NonNullArrayList<Rule>() {{
            add(new Rule(1100d, 900d, -1, "RuleV1", "GT"));
        }}, "Random label", "ThresholdV1"));
        return thresholds;
    }

}
