/*
 * Builds a cron scan spec from the command-line cron string and duration in seconds, prints its
 * label and rebuilt cron string, then round-trips its days through Java serialization. The days
 * are written with a plain ObjectOutputStream and read back by a ValidatingObjectReader, whose
 * matcher must name every class the stream contains.
 */
import com.renriza.pub.serialization.DeserializableClass;
import com.renriza.pub.serialization.FullClassNameMatcher;
import com.renriza.pub.serialization.ValidatingObjectReader;
import com.renriza.pub.siteparsing.ScanSpec;
import com.renriza.pub.siteparsing.SpecType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Prints the schedule label and cron string of a scan spec, then reads its days back through a
 * ValidatingObjectReader.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("Usage: java -cp target/classes example/Example.java <cron spec> <duration in seconds>");
            System.exit(1);
        }
        // A non-numeric second argument makes Long.parseLong throw NumberFormatException before
        // any output.
        ScanSpec spec = new ScanSpec(SpecType.CRON, args[0], Long.parseLong(args[1]));
        System.out.println(spec.getScanSpecLabel());
        System.out.println(spec.getCronSpecFromInput());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(spec.getDays());
        }
        // The stream also carries java.lang.Enum as the superclass descriptor of each enum
        // constant's class, so it has to be accepted alongside the enum itself.
        DeserializableClass<List> listClass = new DeserializableClass<>(List.class, new FullClassNameMatcher(
                "java.util.ArrayList", "java.lang.Enum", "com.renriza.pub.siteparsing.DayOfWeekEnum"));
        List<?> days = new ValidatingObjectReader<List>(new ByteArrayInputStream(bytes.toByteArray()), listClass)
                .readObject();
        System.out.println(days);
    }
}
