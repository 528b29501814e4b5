package fr.daldadex.danck.voice_analyzer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Connector storing the MetaTokens in a SQLite database file, one row a MetaToken.
 *
 */
public class SQliteConnector implements Connector {
    /**
     * The table holding the MetaTokens; the Field is stored serialized.
     */
    private static final String SCHEMA = "CREATE TABLE IF NOT EXISTS metatoken "
            + "(token TEXT NOT NULL, speaker TEXT, data TEXT, field BLOB)";

    /**
     * The JDBC address of the database file
     */
    private final String url;

    /**
     * Open a database file, creating the file and its table when they are missing.
     *
     * @param path the path of the database file
     */
    public SQliteConnector(final String path) {
        this.url = "jdbc:sqlite:" + path;

        try (Connection connection = DriverManager.getConnection(url);
                PreparedStatement statement = connection.prepareStatement(SCHEMA)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void create(final MetaToken metaToken) {
        try (Connection connection = DriverManager.getConnection(url);
                PreparedStatement statement = connection.prepareStatement(
                        "INSERT INTO metatoken (token, speaker, data, field) VALUES (?, ?, ?, ?)")) {
            ByteArrayOutputStream field = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(field)) {
                out.writeObject(metaToken.getField());
            }

            statement.setString(1, metaToken.getToken().name());
            statement.setString(2, metaToken.getSpeaker());
            statement.setString(3, metaToken.getData());
            statement.setBytes(4, field.toByteArray());
            statement.executeUpdate();
        } catch (SQLException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * {@inheritDoc} A filter "A|B" matches any of its parts, and the filters must all match.
     */
    @Override
    public MetaToken[] getList(final Map<String, String> filtres) {
        StringBuilder sql = new StringBuilder("SELECT token, speaker, data, field FROM metatoken");
        List<String> values = new ArrayList<>();

        String glue = " WHERE ";
        for (Map.Entry<String, String> filtre : filtres.entrySet()) {
            String[] parts = filtre.getValue().split("\\|", -1);
            // The key names a column, quoted as an identifier; the values are parameters.
            sql.append(glue).append('`').append(filtre.getKey().replace("`", "``")).append("` IN (")
                    .append(String.join(", ", Collections.nCopies(parts.length, "?"))).append(')');
            Collections.addAll(values, parts);
            glue = " AND ";
        }

        List<MetaToken> metaTokens = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(url);
                PreparedStatement statement = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < values.size(); i++) {
                statement.setString(i + 1, values.get(i));
            }

            try (ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    Field field;
                    try (ObjectInputStream in = new ObjectInputStream(
                            new ByteArrayInputStream(result.getBytes("field")))) {
                        field = (Field) in.readObject();
                    }

                    MetaToken metaToken = new MetaToken(field, token(result.getString("token")),
                            result.getString("data"));
                    metaToken.setSpeaker(result.getString("speaker"));
                    metaTokens.add(metaToken);
                }
            }
        } catch (SQLException | IOException | ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

        return metaTokens.toArray(new MetaToken[0]);
    }

    /**
     * The registered Token of that name, or a new one: a stored name equals the Token recorded.
     */
    private static Token token(final String name) {
        try {
            return Token.valueOf(name);
        } catch (IllegalArgumentException e) {
            return new Token(name);
        }
    }
}
